/*
 * Closes the dialog on click and takes no other action; the which argument is ignored, so it suits
 * any button.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final TaskManagerController controller;

	DismissListener(TaskManagerController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
