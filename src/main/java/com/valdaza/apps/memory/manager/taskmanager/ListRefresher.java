/*
 * Binds bootKillerList once loading ends. It swaps the loading view for content and sets the
 * adapter and click listener. When the list is empty, it shows the empty status with a hint.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import com.valdaza.apps.StringIds;

final class ListRefresher implements Runnable {
	final BootKillerFragment view;

	ListRefresher(BootKillerFragment view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.hideLoading();
		view.showContent();
		view.adapter.setItems(view.bootKillerList);
		view.listView.setAdapter(view.adapter);
		view.listView
				.setOnItemClickListener(view.itemClickListener);
		if (view.bootKillerList.isEmpty()) {
			view.showStatus(true, StringIds.boot_killer_list_empty);
			view.showHint(StringIds.boot_killer_list_hint);
		}
	}

}
