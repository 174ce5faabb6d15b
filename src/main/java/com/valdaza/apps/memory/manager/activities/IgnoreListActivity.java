/*
 * Hosts the ignore list. After setting the list container layout it creates an IgnoreListView
 * bound to this activity, reloads its contents, and hands it the options menu both when the menu
 * is built and when an item is chosen.
 */
package com.valdaza.apps.memory.manager.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.memory.manager.taskmanager.IgnoreListView;

public class IgnoreListActivity extends SherlockActivity {
	private IgnoreListView ignoreListManager;

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(LayoutIds.listContainer);
		ignoreListManager = new IgnoreListView(this);
		ignoreListManager.reload();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ignoreListManager.addMenuItems(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items the view does not handle fall through to the base class result.
		if (ignoreListManager.handleMenuItem(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
