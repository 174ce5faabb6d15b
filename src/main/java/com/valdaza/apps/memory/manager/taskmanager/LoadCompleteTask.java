/*
 * Posted last by InstalledAppsLoader: dismisses the progress dialog, then calls the fragment's
 * showAddDialog again now that loading has finished.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import com.valdaza.apps.dialog.AppDialog;

final class LoadCompleteTask implements Runnable {
	final InstalledAppsLoader parent;
	private final AppDialog progressDialog;

	LoadCompleteTask(InstalledAppsLoader parent, AppDialog progressDialog) {
		this.parent = parent;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		progressDialog.dismiss();
		parent.view.showAddDialog();
	}
}
