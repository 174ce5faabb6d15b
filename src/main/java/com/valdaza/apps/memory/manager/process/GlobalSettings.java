/*
 * Static flags and a refresh callback shared across the app; autoRefresh and confirmKill start
 * true, debugMode false, refreshListener null.
 */
package com.valdaza.apps.memory.manager.process;

/** Shared settings */
public final class GlobalSettings {
	public static boolean autoRefresh;
	public static boolean confirmKill;
	public static Task refreshListener;
	public static boolean debugMode;

	static {
		autoRefresh = true;
		confirmKill = true;
		debugMode = false;
	}
}
