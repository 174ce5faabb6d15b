/*
 * Worker thread that writes a minfree string to the lowmemorykiller parameter through a root shell
 * and saves it as saved_minfree_value. It then posts a RefreshRunnable to the manager's handler,
 * so refreshView runs on that handler's thread rather than on this worker.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.root.SuSession;

final class MinfreeWriterThread extends Thread {
    private final String value;
    final MinfreeManager owner;

    MinfreeWriterThread(MinfreeManager manager, String value) {
        owner = manager;
        this.value = value;
    }

    @Override
    public final void run() {
        Looper.prepare();
        // Escape single quotes so the value stays inside the quoted shell argument.
        SuSession.runAsRoot("echo '" + value.replace("'", "'\\''") + "' > /sys/module/lowmemorykiller/parameters/minfree");
        SharedPreferences.Editor editor = owner.prefs.edit();
        editor.putString("saved_minfree_value", value);
        editor.commit();
        Log.i("MinfreeManager", "Set minfree: '" + value + "'");
        // The refresh is posted only after the preference is committed, so the view reads the
        // saved value.
        owner.handler.post(new RefreshRunnable(this));
    }
}
