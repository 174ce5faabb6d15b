/*
 * Handles a pick in the boot killer add dialog. The same index takes the package name from
 * appInfos and the row from packageMaps, so both lists must stay in step. The name is saved with
 * addToBootKillerList and the row is added. The rows are re-sorted by title, and the status
 * follows whether bootKillerList is empty.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.dialog.ListItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

final class AddIgnoredAppListener implements DialogInterface.OnClickListener {
	private final List<ListItem> appInfos;
	private final List<HashMap<String, Object>> packageMaps;
	final BootKillerFragment view;

	AddIgnoredAppListener(BootKillerFragment view, List<ListItem> appInfos, List<HashMap<String, Object>> packageMaps) {
		this.view = view;
		this.appInfos = appInfos;
		this.packageMaps = packageMaps;
	}

	@Override
	public void onClick(DialogInterface dialog, int selected) {
		dialog.dismiss();
		String pckName = (String) appInfos.get(selected).tag;
		BootKillerFragment.addToBootKillerList(view.preferences, pckName);
		view.adapter.getItems().add(packageMaps.get(selected));
		Collections.sort(view.adapter.getItems(),
				view.titleComparator);
		view.adapter.notifyDataSetChanged();
		view.showStatus(view.bootKillerList.isEmpty(), StringIds.boot_killer_list_empty);
	}

}
