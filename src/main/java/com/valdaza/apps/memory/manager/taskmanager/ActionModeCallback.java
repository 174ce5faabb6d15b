/*
 * Runs the contextual action mode for the task manager list. onCreateActionMode adds four items,
 * and onActionItemClicked switches on the same ids. Kill passes the name of each selected,
 * non-whitelisted process to ActionDialog, drops that row from controller.allTasks and from the
 * adapter, refreshes the memory bar and finishes the mode. However the mode ends,
 * onDestroyActionMode unselects all rows and calls clearActionMode on the controller.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.memory.manager.model.RunningAppInfo;
import com.valdaza.apps.memory.manager.process.ActionDialog;

import java.util.Iterator;

final class ActionModeCallback implements ActionMode.Callback {
	final TaskManagerController controller;

	ActionModeCallback(TaskManagerController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
			case 8 :
				// kill
				Iterator<RunningAppInfo> i = controller.adapter.getItems().iterator();
				while (i.hasNext()) {
					RunningAppInfo app = i.next();
					// Only selected entries that are not whitelisted are killed.
					if (app.isSelected() && !app.isWhitelisted()) {
						// The static killAnyTask flag picks killProcess by process name; otherwise
						// forceStop is used, which also needs the controller's context.
						if (TaskManagerController.killAnyTask)
							ActionDialog.killProcess(app
									.getProcessInfo().processName);
						else
							ActionDialog.forceStop(controller.context,
									app.getProcessInfo().processName);
						controller.allTasks.remove(app);
						// Removing through the iterator keeps the loop valid while rows are
						// deleted from the list it walks.
						i.remove();
						controller.adapter.notifyDataSetChanged();
					}
				}
				// Refreshed once after the loop, not once per removed process.
				controller.updateMemoryBar();
				mode.finish();
				break;
			case 9 :
				// cancel
				mode.finish();
				break;
			case 11 :
				// select all
				TaskManagerController.setAllSelected(controller, true);
				break;
			case 12 :
				// unselect all
				TaskManagerController.setAllSelected(controller, false);
				break;
		}
		return true;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		menu.add(Menu.NONE, 8, Menu.NONE,
				controller.context.getString(StringIds.kill))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT |
						MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(Menu.NONE, 9, Menu.NONE,
				controller.context.getString(StringIds.cancel))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, 11, Menu.NONE,
				controller.context.getString(StringIds.select_all))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, 12, Menu.NONE,
				controller.context.getString(StringIds.unselect_all))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		TaskManagerController.setAllSelected(controller, false);
		TaskManagerController.clearActionMode(controller);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false reports that the menu needs no update, since its items are fixed in
		// onCreateActionMode.
		return false;
	}

}
