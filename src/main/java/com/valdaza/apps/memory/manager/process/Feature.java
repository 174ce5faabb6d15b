package com.valdaza.apps.memory.manager.process;

/** Management features for running applications */
public enum Feature {
	/**
	 * Plain constants with no values or behaviour attached.
	 */
	FloatingTaskManager,
	StartupKiller
}
