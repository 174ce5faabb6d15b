/*
 * Negative-button handler for ActionDialog.show; it only closes the dialog and runs no action.
 */
package com.valdaza.apps.memory.manager.process;

import android.content.DialogInterface;

/** Dismisses the dialog */
final class DismissListener implements DialogInterface.OnClickListener {
	final ActionDialog owner;

	DismissListener(ActionDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
