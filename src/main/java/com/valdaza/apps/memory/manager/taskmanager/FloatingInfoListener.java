/*
 * On click, dismisses the dialog and sets showed_floating_task_manager_info to true in the
 * controller's preferences. It then calls StandOutWindow.a with the controller's context and the
 * FloatingTaskManager class. The flag is committed before that call.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.valdaza.apps.memory.manager.service.FloatingTaskManager;

import wei.mark.standout.StandOutWindow;

final class FloatingInfoListener implements DialogInterface.OnClickListener {
	final TaskManagerController controller;


	FloatingInfoListener(TaskManagerController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		SharedPreferences.Editor editor = controller.prefs.edit();
		editor.putBoolean("showed_floating_task_manager_info", true);
		editor.commit();
		StandOutWindow.a(controller.context, FloatingTaskManager.class);
	}
}
