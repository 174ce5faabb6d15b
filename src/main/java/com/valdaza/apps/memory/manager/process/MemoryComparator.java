/*
 * Orders RunningAppInfo objects by the PSS of their ProcessMemory in the chosen direction.
 */
package com.valdaza.apps.memory.manager.process;

import com.valdaza.apps.memory.manager.model.RunningAppInfo;

import java.util.Comparator;

/**
 * Compares running apps by their PSS memory size
 */
public final class MemoryComparator implements Comparator {
	private SortDirection order;

	/** Sets the sort order */
	public MemoryComparator(SortDirection order) {
		this.order = order;
	}

	@Override
	public final int compare(Object first, Object second) {
		// Starts at -1 and becomes 1 only where the direction calls for it. For PSS 10 vs 20,
		// ascending gives -1 and descending gives 1; equal PSS gives 0.
		int result = -1;
		RunningAppInfo firstApp = (RunningAppInfo) first;
		RunningAppInfo secondApp = (RunningAppInfo) second;
		long firstPss = firstApp.getMemory().getPss();
		long secondPss = secondApp.getMemory().getPss();
		if (firstPss < secondPss) {
			if (order != SortDirection.ASCENDING) {
				result = 1;
			}
		} else if (firstPss > secondPss) {
			if (order == SortDirection.ASCENDING) {
				result = 1;
			}
		} else {
			result = 0;
		}

		return result;
	}
}
