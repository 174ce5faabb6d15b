package com.valdaza.apps.memory.manager.process;

import com.valdaza.apps.memory.manager.model.RunningAppInfo;

/**
 * Runnable that delivers a loaded process and its 1-based index, both fixed at construction, to
 * onProcessLoaded on whichever thread runs it.
 */
final class IntItemCallbackRunnable implements Runnable {

	final ProcessManager manager;
    private final ProcessCallback callback;
    private final int index;
    private final RunningAppInfo item;
    
    IntItemCallbackRunnable(ProcessManager manager, ProcessCallback callback, int index, RunningAppInfo item) {
        this.manager = manager;
        this.callback = callback;
        this.index = index;
        this.item = item;
    }
    
    @Override
    public final void run() {
        callback.onProcessLoaded(index, item);
    }
}
