/*
 * Orders rows by their title strings, ignoring case, so 'apple' sorts before 'Browser'. Every row
 * needs a String title, because a null one throws.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import java.util.Comparator;
import java.util.HashMap;

final class IgnoreTitleComparator implements Comparator<HashMap<String, Object>> {
	final IgnoreListView view;

	IgnoreTitleComparator(IgnoreListView view) {
		this.view = view;
	}

	@Override
	public int compare(HashMap<String, Object> entry1,
			HashMap<String, Object> entry2) {
		String title1 = (String) entry1.get("title");
		String title2 = (String) entry2.get("title");
		return title1.compareToIgnoreCase(title2);
	}
}
