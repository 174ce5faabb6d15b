/*
 * Standalone task manager screen: it requests the progress window features, sets the layout, sorts
 * processes by type, and starts a TaskManagerController's background refresh. A
 * TaskProgressListener is attached first so progress shows in the action bar. Menu handling goes
 * to the controller, which is also told on destroy and on restart.
 */
package com.valdaza.apps.memory.manager.activities;

import android.os.Bundle;
import android.view.Window;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.memory.manager.process.ProcessSorter;
import com.valdaza.apps.memory.manager.process.SortKey;
import com.valdaza.apps.memory.manager.taskmanager.ProgressCallback;
import com.valdaza.apps.memory.manager.taskmanager.TaskManagerController;

public class TaskManagerActivity extends SherlockActivity {
	private TaskManagerController taskManager;
	private ProgressCallback progressListener = new TaskProgressListener(this);

	@Override
	public void onCreate(Bundle savedState) {
		// Window features must be requested before any content is set, so these calls come before
		// setContentView.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedState);
		setContentView(LayoutIds.taskManager);
		
		// This is the shared static sort order; MemoryManagerActivity sets a different key.
		ProcessSorter.sortOrder = SortKey.PROCESS_TYPE_ASCENDING;
		
		taskManager = new TaskManagerController(this);
		taskManager.setListener(progressListener);
		taskManager.startBackgroundRefresh();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		taskManager.addMenuItems(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		taskManager.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (taskManager.handleMenuItem(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		taskManager.reloadPreferences();
	}
}
