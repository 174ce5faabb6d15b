package com.valdaza.apps.memory.manager.process;

import com.valdaza.apps.memory.manager.model.RunningAppInfo;

import java.util.Comparator;

/**
 * Compares running apps by label, ignoring case
 */
public final class NameComparator implements Comparator {
	private SortDirection order;

	/** Specifies order to sort */
	public NameComparator(SortDirection order) {
		this.order = order;
	}

	/** Use compareToIgnoreCase to compare two labels lexicographically */
	@Override
	public final int compare(Object first, Object second) {
		RunningAppInfo firstApp = (RunningAppInfo) first;
		RunningAppInfo secondApp = (RunningAppInfo) second;
		int result;
		// Descending swaps the operands, e.g. "b" vs "a" is positive ascending and negative
		// descending; both labels must be non-null.
		if (order == SortDirection.DESCENDING) {
			result = secondApp.getLabel().compareToIgnoreCase(firstApp.getLabel());
		} else {
			result = firstApp.getLabel().compareToIgnoreCase(secondApp.getLabel());
		}

		return result;
	}
}
