package com.valdaza.apps.memory.manager.process;

import com.valdaza.apps.memory.manager.model.RunningAppInfo;

/**
 * Runnable that delivers the pid and its RunningAppInfo, both fixed at construction, to
 * onProcessKilled on whichever thread runs it.
 */
final class IntItemCallbackRunnable implements Runnable {

	final ProcessManager manager;
    private final ProcessCallback callback;
    private final int pid;
    private final RunningAppInfo item;
    
    IntItemCallbackRunnable(ProcessManager manager, ProcessCallback callback, int pid, RunningAppInfo item) {
        this.manager = manager;
        this.callback = callback;
        this.pid = pid;
        this.item = item;
    }
    
    @Override
    public final void run() {
        callback.onProcessKilled(pid, item);
    }
}
