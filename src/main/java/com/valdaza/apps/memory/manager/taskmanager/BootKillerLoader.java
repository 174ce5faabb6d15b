/*
 * Background thread that turns the saved boot killer packages into rows. Each non-empty name
 * becomes a map of icon, title and package_name from the package manager. A package that is not
 * installed gets the default icon, with its name as the title. Rows are appended to
 * view.bootKillerList before refreshTask is posted to the handler.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.DrawableIds;

import java.util.Collections;
import java.util.HashMap;

final class BootKillerLoader extends Thread {
	final BootKillerFragment view;

	BootKillerLoader(BootKillerFragment view) {
		super();
		this.view = view;
	}

	@Override
	public void run() {
		Looper.prepare();
		final String[] items = BootKillerFragment.getBootKillerList(view.preferences);
		Log.i("IgnoreList", "Boot killer app count: " + items.length);
		for (String item : items) {
			if (!item.equals("")) {
				final HashMap<String, Object> map = new HashMap<String, Object>();
				try {
					PackageInfo info = view.packageManager.getPackageInfo(item, 0);
					map.put("icon", info.applicationInfo.loadIcon(view.packageManager));
					map.put("title", info.applicationInfo.loadLabel(view.packageManager).toString());
					map.put("package_name", item);
				} catch (PackageManager.NameNotFoundException e) {
					map.put("icon", view.context.getResources().getDrawable(DrawableIds.ic_default_app));
					map.put("title", item);
					map.put("package_name", item);
				}
				view.bootKillerList.add(map);
			}
		}
		// Sorting is done here on the loader thread, before the handler binds the list.
		Collections.sort(view.bootKillerList, view.titleComparator);
		view.handler.post(view.refreshTask);
	}
}
