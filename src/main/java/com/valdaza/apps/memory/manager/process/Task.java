package com.valdaza.apps.memory.manager.process;

/** Callback invoked without arguments */
public interface Task {

	/**
	 * Takes and returns nothing; GlobalSettings.refreshListener holds one.
	 */
	void execute();
}
