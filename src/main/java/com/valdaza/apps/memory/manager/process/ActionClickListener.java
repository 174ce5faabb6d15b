/*
 * Adapter that turns a popup action click into ActionDialog.performAction for one app, using the
 * action id of the clicked item.
 */
package com.valdaza.apps.memory.manager.process;

import com.valdaza.apps.memory.manager.model.RunningAppInfo;
import com.valdaza.popup.OnActionClickListener;

/** Runs the action of the clicked popup item */
final class ActionClickListener implements OnActionClickListener {
	final ActionDialog owner;
	private final RunningAppInfo item;

	ActionClickListener(ActionDialog owner, RunningAppInfo item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onActionClick(int position, int which) {
		// The action id was set from the title string id in showPopup, so it matches one of the
		// branches in performAction.
		ActionDialog.performAction(owner, item, which);
	}
}
