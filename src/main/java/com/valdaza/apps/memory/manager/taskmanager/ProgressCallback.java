package com.valdaza.apps.memory.manager.taskmanager;

/**
 * Progress hooks for the process scan. setProgress receives the index of the loaded process as a
 * percentage of the process count.
 */
public interface ProgressCallback {
	public void onStart();
	
	public void setProgress(int percent);
	
	public void onFinish();
}
