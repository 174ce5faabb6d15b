/*
 * Background thread that loads processes through the controller's processManager, using the
 * controller's current sortOrder. Progress goes to a ScanProgressListener.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.os.Looper;

final class LoadProcessesThread extends Thread {
    final TaskManagerController owner;

    LoadProcessesThread(TaskManagerController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        Looper.prepare();
        owner.processManager.loadProcesses(owner.sortOrder, new ScanProgressListener(this));
    }
}
