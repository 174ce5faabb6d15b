/*
 * Standalone minfree screen: it sets the minfree layout, builds a MinfreeManager from the
 * activity, and passes the options menu to that manager for both creation and item handling. Items
 * the manager does not take fall back to the base class.
 */
package com.valdaza.apps.memory.manager.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.memory.manager.taskmanager.MinfreeManager;

public class MinfreeManagerActivity extends SherlockActivity {
	private MinfreeManager minfreeManager;

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(LayoutIds.minfreeManager);
		minfreeManager = new MinfreeManager(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		minfreeManager.addMenuItems(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (minfreeManager.handleMenuItem(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}
}
