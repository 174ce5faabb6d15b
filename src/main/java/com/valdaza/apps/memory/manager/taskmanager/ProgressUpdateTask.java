/*
 * Posted by InstalledAppsLoader for each newly found package, so the progress dialog shows that
 * app's label from the handler's thread, not the loader's.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import com.valdaza.apps.dialog.AppDialog;

final class ProgressUpdateTask implements Runnable {
	private final AppDialog progressDialog;
	private final String label;
	final InstalledAppsLoader parent;

	ProgressUpdateTask(InstalledAppsLoader parent, AppDialog progressDialog, String label) {
		this.parent = parent;
		this.progressDialog = progressDialog;
		this.label = label;
	}

	@Override
	public void run() {
		progressDialog.updateProgress(label);
	}
}
