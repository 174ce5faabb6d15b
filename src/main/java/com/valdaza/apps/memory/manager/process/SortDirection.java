package com.valdaza.apps.memory.manager.process;

/** Sort order direction */
public enum SortDirection {
	/**
	 * Each comparator tests for one value and treats the other as the opposite direction.
	 */
	ASCENDING, DESCENDING
}
