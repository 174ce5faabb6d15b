package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RefreshRateListener implements DialogInterface.OnClickListener {
	private final int[] refreshRates;
	final TaskManagerController controller;

	RefreshRateListener(TaskManagerController controller, int[] refreshRates) {
		this.controller = controller;
		this.refreshRates = refreshRates;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which indexes refreshRates, so the dialog's entries must be in the same order as this
		// array. The rate is applied to the controller and persisted.
		controller.refreshRate = refreshRates[which];
		SharedPreferences.Editor editor = controller.prefs.edit();
		editor.putInt("task_manager_refresh_rate", refreshRates[which]);
		editor.commit();
	}

}
