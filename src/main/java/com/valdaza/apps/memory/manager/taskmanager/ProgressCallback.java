package com.valdaza.apps.memory.manager.taskmanager;

/**
 * Progress hooks for the process scan. setMax receives the scanned pid as a percentage of the
 * highest pid.
 */
public interface ProgressCallback {
	public void onStart();
	
	public void setMax(int max);
	
	public void onFinish();
}
