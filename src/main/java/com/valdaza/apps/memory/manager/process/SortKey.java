package com.valdaza.apps.memory.manager.process;

/** Sort orders for running app lists */
public enum SortKey {
	/**
	 * Name keys compare labels ignoring case; the OOM group keys order apps by the importance of
	 * their OomState.
	 */
	NAME_ASCENDING, NAME_DESCENDING,
	/** Smallest to largest memory size */
	PSS_SIZE_ASCENDING,
	/** Largest to smallest memory size */
	PSS_SIZE_DESCENDING,
	/**
	 * Running apps sorted by process type: active, service, inactive, system
	 */
	PROCESS_TYPE_ASCENDING,
	/**
	 * Running apps sorted by process type in reverse
	 * 
	 * @see SortKey#PROCESS_TYPE_ASCENDING
	 */
	PROCESS_TYPE_DESCENDING,
	/**
	 * Running apps sorted by ActivityManager importance values 100, 200, 300,
	 * 400, 500
	 */
	IMPORTANCE_LEVEL_ASCENDING,
	/**
	 * Running apps sorted by reverse of {@link #IMPORTANCE_LEVEL_ASCENDING}
	 */
	IMPORTANCE_LEVEL_DESCENDING, OOM_GROUP_ASCENDING, OOM_GROUP_DESCENDING
}
