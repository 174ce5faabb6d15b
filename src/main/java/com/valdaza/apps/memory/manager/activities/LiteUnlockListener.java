/*
 * Task that opens MemoryManagerLite's unlock dialog when executed; MemoryManagerLite installs it
 * as GlobalSettings.refreshListener.
 */
package com.valdaza.apps.memory.manager.activities;

import com.valdaza.apps.memory.manager.process.Task;

final class LiteUnlockListener implements Task {
	final MemoryManagerLite activity;
	
	LiteUnlockListener(MemoryManagerLite activity) {
		this.activity = activity;
	}
	
	@Override
	public final void execute() {
		activity.showUnlockDialog();
	}
}
