/*
 * Posted by IgnoreListLoader to bind its result. It hides loading, shows content, hands view.items
 * to the adapter, sets the click listener, and shows the status when the list is empty.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import com.valdaza.apps.StringIds;

final class IgnoreListRefresher implements Runnable {
	final IgnoreListView view;

	IgnoreListRefresher(IgnoreListView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.hideLoading();
		view.showContent();
		view.adapter.setItems(view.items);
		view.listView.setAdapter(view.adapter);
		view.listView.setOnItemClickListener(view.itemClickListener);
		view.showStatus(view.items.isEmpty(), StringIds.ignore_list_empty);
	}
}
