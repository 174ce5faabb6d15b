/*
 * Handles a pick in the add-to-ignore-list dialog. appInfos and packageMaps are parallel lists, so
 * selected indexes the same app in both. Its tag is saved through addIgnoredApp, its row joins the
 * adapter, the rows are re-sorted by title, and the list and empty status are refreshed.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.dialog.ListItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

final class AddIgnoreListener implements DialogInterface.OnClickListener {
	final IgnoreListView view;
	private final List<ListItem> appInfos;
	private final List<HashMap<String, Object>> packageMaps;

	AddIgnoreListener(IgnoreListView view, List<ListItem> appInfos, List<HashMap<String, Object>> packageMaps) {
		this.view = view;
		this.appInfos = appInfos;
		this.packageMaps = packageMaps;
	}

	@Override
	public void onClick(DialogInterface dialog, int selected) {
		dialog.dismiss();
		final String pckName = (String) appInfos.get(selected).tag;
		IgnoreListView.addIgnoredApp(view.prefs, pckName);
		view.adapter.getItems().add(packageMaps.get(selected));
		Collections.sort(view.adapter.getItems(),
				view.titleComparator);
		view.adapter.notifyDataSetChanged();
		view.showStatus(view.adapter.getItems().isEmpty(), StringIds.ignore_list_empty);
	}
}
