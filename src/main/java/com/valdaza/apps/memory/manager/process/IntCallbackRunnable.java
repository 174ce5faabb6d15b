package com.valdaza.apps.memory.manager.process;

/**
 * Runnable that passes the process count fixed at construction to onProcessCount, on whichever
 * thread runs it.
 */
final class IntCallbackRunnable implements Runnable {
	
	final ProcessManager manager;
    private final ProcessCallback callback;
    private final int count;
    
    IntCallbackRunnable(ProcessManager manager, ProcessCallback callback, int count) {
        this.manager = manager;
        this.callback = callback;
        this.count = count;
    }
    
    @Override
    public final void run() {
        callback.onProcessCount(count);
    }
}
