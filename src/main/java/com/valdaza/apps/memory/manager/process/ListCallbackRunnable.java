package com.valdaza.apps.memory.manager.process;

import java.util.List;

/**
 * Runnable that calls onListLoaded on whichever thread runs it. The stored list is not passed to the
 * callback.
 */
final class ListCallbackRunnable implements Runnable {
	
	final ProcessManager manager;
    private final ProcessCallback callback;
    private final List items;
    
    ListCallbackRunnable(ProcessManager manager, ProcessCallback callback, List items) {
        this.manager = manager;
        this.callback = callback;
        this.items = items;
    }
    
    @Override
    public final void run() {
        callback.onListLoaded();
    }
}
