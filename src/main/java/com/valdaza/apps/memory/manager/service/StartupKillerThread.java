/*
 * Worker for BootService that acts on preferences. It first writes the saved minfree value to the
 * low-memory-killer parameter as root, then kills or force-stops each package on the boot killer
 * list. Finally it asks the service to stop.
 */
package com.valdaza.apps.memory.manager.service;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.root.SuSession;
import com.valdaza.apps.memory.manager.process.ActionDialog;
import com.valdaza.apps.memory.manager.taskmanager.BootKillerFragment;

final class StartupKillerThread extends Thread {
	
	final BootService service;
	
	StartupKillerThread(BootService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// Gives this thread a Looper; loop() is never called.
		Looper.prepare();
		if (service.prefs.getBoolean("apply_minfree_atboot", false)) {
			String minfree = service.prefs.getString("saved_minfree_value", null);
			if (minfree != null) {
				// The saved value goes verbatim between single quotes in the shell command.
				final String command = "echo '"+minfree
		                  +"' > /sys/module/lowmemorykiller/parameters/minfree";
				SuSession.runAsRoot(command);
				Log.i("StartupKillerService", "Applied minfree settings at boot ("+minfree+")");
			}
		}
		if (service.prefs.getBoolean("boot_killer_enabled", false)) {
			String[] apps =
	                BootKillerFragment
	                    .getBootKillerList(service.prefs);
			Log.i("StartupKillerService", "Killing apps at boot...");
			for (String packageName : apps) {
                // This preference chooses killProcess over forceStop for every package.
                if (service.prefs.getBoolean(
                    "let_chuck_norris_kill_your_tasks", 
                    false))
                    ActionDialog.killProcess(packageName);
                else
                	ActionDialog.forceStop(
                        service, packageName);
                Log.i(
                    "StartupKillerService",
                    "Killed " + packageName);
            }
		}
        // The message is sent last, so the service stops only after all the work is done.
        service.handler.sendEmptyMessage(0);
	}	
}
