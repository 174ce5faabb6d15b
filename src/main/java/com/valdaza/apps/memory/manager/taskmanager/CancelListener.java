/*
 * Dialog button handler that dismisses its dialog and does nothing else, whichever button index it
 * receives.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	final TaskManagerController controller;


	CancelListener(TaskManagerController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
