/*
 * Shows TaskManagerController progress in the action bar: the bar appears on start, is updated as
 * progress is reported, and hides on finish.
 */
package com.valdaza.apps.memory.manager.activities;

import com.valdaza.apps.memory.manager.taskmanager.ProgressCallback;

final class TaskProgressListener implements ProgressCallback {
	final TaskManagerActivity activity;
	
	TaskProgressListener(TaskManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onStart() {
		activity.setSupportProgressBarVisibility(true);
	}

	@Override
	public final void setProgress(int percent) {
		// Window progress runs from 0 to 10000, so 50 percent becomes 5000, which is half the bar.
		activity.setSupportProgress(percent * 100);
	}

	@Override
	public final void onFinish() {
		activity.setSupportProgressBarVisibility(false);
	}
}
