package com.valdaza.apps.memory.manager.process;

/**
 * Runnable that passes the pid fixed at construction to onPidKilled, on whichever thread runs it.
 */
final class IntCallbackRunnable implements Runnable {
	
	final ProcessManager manager;
    private final ProcessCallback callback;
    private final int pid;
    
    IntCallbackRunnable(ProcessManager manager, ProcessCallback callback, int pid) {
        this.manager = manager;
        this.callback = callback;
        this.pid = pid;
    }
    
    @Override
    public final void run() {
        callback.onPidKilled(pid);
    }
}
