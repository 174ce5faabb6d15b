/*
 * Posted by MinfreeWriterThread to run refreshView on that thread's MinfreeManager.
 */
package com.valdaza.apps.memory.manager.taskmanager;

final class RefreshRunnable implements Runnable {
    final MinfreeWriterThread owner;

    RefreshRunnable(MinfreeWriterThread thread) {
        owner = thread;
    }

    @Override
    public final void run() {
        owner.owner.refreshView();
    }
}
