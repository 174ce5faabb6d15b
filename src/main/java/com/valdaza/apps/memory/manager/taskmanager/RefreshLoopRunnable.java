/*
 * Background loop that sleeps refreshRate milliseconds, reloads processes off the main thread and
 * posts refreshTask to the controller's handler to show them.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.os.Looper;

final class RefreshLoopRunnable implements Runnable {
    final TaskManagerController owner;

    RefreshLoopRunnable(TaskManagerController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        Looper.prepare();
        while (owner.running) {
            try {
                Thread.sleep(owner.refreshRate);
            } catch (InterruptedException e) {
                // An interrupt is only logged and the loop goes on. Only clearing running stops
                // it.
                e.printStackTrace();
            }
            // running is checked again after the sleep, so a stop during the wait ends the loop
            // without one more load.
            if (!owner.running) return;
            if (!owner.inActionMode) {
                owner.allTasks = owner.processManager.loadProcesses(owner.sortOrder);
                owner.handler.post(owner.refreshTask);
            }
        }
    }
}
