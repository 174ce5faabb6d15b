/*
 * Click handler for ActionDialog.show's list. It closes the dialog first, then finds the clicked
 * ListItem and passes its tag, the title string id, to performAction.
 */
package com.valdaza.apps.memory.manager.process;

import android.content.DialogInterface;

import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.memory.manager.model.RunningAppInfo;

import java.util.List;

/** Runs the action of the clicked dialog item */
final class ItemClickListener implements DialogInterface.OnClickListener {
	final ActionDialog dialog;
	private final List items;
	private final RunningAppInfo app;

	ItemClickListener(ActionDialog dialog, List items, RunningAppInfo app) {
		this.dialog = dialog;
		this.items = items;
		this.app = app;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int id) {
		dialogInterface.dismiss();
		// The id is the clicked position, which indexes items in the same order the dialog lists
		// them.
		ListItem item = (ListItem) items.get(id);
		ActionDialog.performAction(dialog, app, (Integer) item.tag);
	}
}
