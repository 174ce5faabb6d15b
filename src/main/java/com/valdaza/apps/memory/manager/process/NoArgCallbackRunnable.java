package com.valdaza.apps.memory.manager.process;

/**
 * Runnable that calls onStart on whichever thread runs it. The manager is kept but not read in
 * run().
 */
final class NoArgCallbackRunnable implements Runnable {
	
	final ProcessManager manager;
    private final ProcessCallback callback;
    
    NoArgCallbackRunnable(ProcessManager manager, ProcessCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        callback.onStart();
    }
}
