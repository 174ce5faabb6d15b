/*
 * Background thread that builds the boot killer picker's app list from receiver ResolveInfos. It
 * replaces the static BootKillerFragment.receiverItems with one row per package and posts a
 * ProgressUpdateTask with each new label. It then sorts the rows by title and posts
 * LoadCompleteTask, which closes the progress dialog and calls showAddDialog again.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.valdaza.apps.dialog.AppDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

final class InstalledAppsLoader extends Thread {
	private final List<ResolveInfo> resolveInfos;
	private final AppDialog progressDialog;
	final BootKillerFragment view;
	
	InstalledAppsLoader(BootKillerFragment view, List<ResolveInfo> resolveInfos, AppDialog progressDialog) {
		super();
		this.view = view;
		this.resolveInfos = resolveInfos;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		Looper.prepare();
		BootKillerFragment.receiverItems = new ArrayList<HashMap<String, Object>>();
		List<String> packageNames = new ArrayList<String>();
		for (ResolveInfo receiverInfo : resolveInfos) {
			final String pckName = receiverInfo.activityInfo.packageName;
			// A package with several receivers appears once, and its first ResolveInfo supplies
			// the label and icon.
			if (!packageNames.contains(pckName)) {
				packageNames.add(pckName);
				final HashMap<String, Object> map = new HashMap<String, Object>();
				final String label = receiverInfo.activityInfo.loadLabel(view.packageManager).toString();
				map.put("icon", receiverInfo.activityInfo.loadIcon(view.packageManager));
				map.put("title", label);
				map.put("package_name", pckName);
				BootKillerFragment.receiverItems.add(map);
				// Dialog updates go through the handler rather than this thread.
				view.handler.post(new ProgressUpdateTask(this, progressDialog, label));
			}
		}
		Collections.sort(BootKillerFragment.receiverItems,
				view.titleComparator);
		view.handler.post(new LoadCompleteTask(this, progressDialog));
	}
}
