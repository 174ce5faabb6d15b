/*
 * Acts on a choice from the ignore list row popup that IgnoreItemClickListener builds. Index 0,
 * remove, deletes the row's process_name from the stored list, drops the row map from the adapter,
 * refreshes it and updates the empty status. Index 1 opens that app's settings. Other indexes do
 * nothing.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.memory.manager.process.ActionDialog;
import com.valdaza.quickaction.OnActionItemClickListener;

import java.util.HashMap;

final class IgnoreActionListener implements OnActionItemClickListener {
	private final HashMap<String, Object> itemData;
	final IgnoreItemClickListener parent;

	IgnoreActionListener(IgnoreItemClickListener parent, HashMap<String, Object> itemData) {
		this.parent = parent;
		this.itemData = itemData;
	}

	@Override
	public void onItemClick(int which, int action) {
		if (which == 0) {
			IgnoreListView.removeIgnoredApp(parent.view.prefs, (String) itemData.get("process_name"));
			parent.view.adapter.getItems().remove(itemData);
			parent.view.adapter.notifyDataSetChanged();
			parent.view.showStatus(parent.view.adapter.getItems().isEmpty(), StringIds.ignore_list_empty);
		} else if (which == 1) {
			ActionDialog.openAppSettings(parent.view.context, (String) itemData.get("process_name"));
		}
	}
}
