package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog, with no other effect.
 */
final class CancelListener implements DialogInterface.OnClickListener {
	final TaskManagerController fragment;


	CancelListener(TaskManagerController fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
