/*
 * Sorts a list of RunningAppInfo in place for a SortKey. Name and PSS keys use a comparator
 * directly. Category, importance and OOM-group keys first sort by name ascending, copy the list,
 * clear it, then refill it bucket by bucket in a fixed group order, so names stay alphabetical
 * within each group.
 */
package com.valdaza.apps.memory.manager.process;

import android.app.ActivityManager.RunningAppProcessInfo;

import com.valdaza.apps.memory.manager.model.RunningAppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Sorts running application lists by name, PSS memory size, process type,
 * importance level or OOM group
 **/
public final class ProcessSorter {
	/** Current sort order */
	public static SortKey sortOrder;

	static {
		// Default key until changed by the app.
		sortOrder = SortKey.PROCESS_TYPE_ASCENDING;
	}

	/**
	 * Sorts application information by process type, alphabetizing the
	 * processes in each category
	 * 
	 * @see ProcessCategory
	 **/
	private static void sortByCategory(List list, SortDirection direction) {
		// The name sort comes first so that the bucket pass, which walks the copy in order, keeps
		// names alphabetical inside each category.
		Collections.sort(list, new NameComparator(SortDirection.ASCENDING));
		// The list is cleared and refilled rather than replaced, so the caller's list object holds
		// the result.
		List copy = new ArrayList();
		copy.addAll(list);
		list.clear();
		ProcessCategory[] categories;
		// For example, with apps B (SERVICE), a (ACTIVE) and C (ACTIVE), the name sort gives a, B,
		// C; ascending then yields a, C, B, and descending yields B, a, C.
		if (direction == SortDirection.ASCENDING) {
			categories = new ProcessCategory[] { ProcessCategory.ACTIVE,
					ProcessCategory.SERVICE, ProcessCategory.INACTIVE,
					ProcessCategory.SYSTEM };
		} else {
			categories = new ProcessCategory[] { ProcessCategory.SYSTEM,
					ProcessCategory.INACTIVE, ProcessCategory.SERVICE,
					ProcessCategory.ACTIVE };
		}

		int count = categories.length;

		// Each pass scans the whole copy for one category; an app whose category is none of the
		// four listed is not added back.
		for (int index = 0; index < count; ++index) {
			ProcessCategory category = categories[index];
			Iterator iterator = copy.iterator();

			while (iterator.hasNext()) {
				RunningAppInfo app = (RunningAppInfo) iterator.next();
				if (app.getCategory() == category) {
					list.add(app);
				}
			}
		}

	}

	/**
	 * Dispatches on the key; the default case leaves the list unchanged.
	 */
	public static void sort(List list, SortKey key) {
		switch (key) {
		case NAME_ASCENDING:
			// Collections.sort is stable, so apps with equal labels keep their prior relative
			// order.
			Collections.sort(list, new NameComparator(SortDirection.ASCENDING));
			break;
		case NAME_DESCENDING:
			Collections
					.sort(list, new NameComparator(SortDirection.DESCENDING));
			break;
		case PSS_SIZE_ASCENDING:
			Collections.sort(list, new MemoryComparator(SortDirection.ASCENDING));
			break;
		case PSS_SIZE_DESCENDING:
			Collections.sort(list, new MemoryComparator(SortDirection.DESCENDING));
			break;
		case PROCESS_TYPE_ASCENDING:
			sortByCategory(list, SortDirection.ASCENDING);
			break;
		case PROCESS_TYPE_DESCENDING:
			sortByCategory(list, SortDirection.DESCENDING);
			break;
		case IMPORTANCE_LEVEL_ASCENDING:
			sortByImportance(list, SortDirection.ASCENDING);
			break;
		case IMPORTANCE_LEVEL_DESCENDING:
			sortByImportance(list, SortDirection.DESCENDING);
			break;
		case OOM_GROUP_ASCENDING:
			sortByOomGroup(list, SortDirection.ASCENDING);
			break;
		case OOM_GROUP_DESCENDING:
			sortByOomGroup(list, SortDirection.DESCENDING);
			break;
		default:
			break;
		}
	}

	/**
	 * Sorts running applications by importance level, alphabetizing the
	 * processes in each level
	 **/
	private static void sortByImportance(List list, SortDirection direction) {
		// Same name-first, bucket-refill pattern as sortByCategory, with importance levels as the
		// buckets.
		Collections.sort(list, new NameComparator(SortDirection.ASCENDING));
		List copy = new ArrayList();
		copy.addAll(list);
		list.clear();
		int[] levels;
		if (direction == SortDirection.ASCENDING) {
			// Matched against the level of RunningAppProcessInfo.importance.
			levels = new int[] { RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
					RunningAppProcessInfo.IMPORTANCE_VISIBLE, RunningAppProcessInfo.IMPORTANCE_SERVICE,
					RunningAppProcessInfo.IMPORTANCE_BACKGROUND, RunningAppProcessInfo.IMPORTANCE_EMPTY };
		} else {
			levels = new int[] { RunningAppProcessInfo.IMPORTANCE_EMPTY,
					RunningAppProcessInfo.IMPORTANCE_BACKGROUND, RunningAppProcessInfo.IMPORTANCE_SERVICE,
					RunningAppProcessInfo.IMPORTANCE_VISIBLE, RunningAppProcessInfo.IMPORTANCE_FOREGROUND };
		}

		int count = levels.length;

		for (int index = 0; index < count; ++index) {
			int level = levels[index];
			Iterator iterator = copy.iterator();

			while (iterator.hasNext()) {
				RunningAppInfo app = (RunningAppInfo) iterator.next();
				// The raw importance is mapped through ProcessUtils.getImportanceLevel; only apps
				// whose mapped level equals one of the five constants are added back.
				if (ProcessUtils.getImportanceLevel(app.getProcessInfo().importance) == level) {
					list.add(app);
				}
			}
		}

	}

	/**
	 * Sorts running applications by OOM group<br>
	 * {@link ProcessImportance}
	 **/
	private static void sortByOomGroup(List list, SortDirection direction) {
		// Same name-first, bucket-refill pattern, with the seven OOM groups as buckets.
		Collections.sort(list, new NameComparator(SortDirection.ASCENDING));
		List copy = new ArrayList();
		copy.addAll(list);
		list.clear();
		ProcessImportance[] groups;
		if (direction == SortDirection.ASCENDING) {
			groups = new ProcessImportance[] {
					ProcessImportance.EXCLUDED_APPLICATION,
					ProcessImportance.FOREGROUND_APPLICATION,
					ProcessImportance.VISIBLE_APPLICATION,
					ProcessImportance.SECONDARY_SERVER,
					ProcessImportance.HIDDEN_APPLICATION,
					ProcessImportance.CONTENT_PROVIDER,
					ProcessImportance.EMPTY_APPLICATION };
		} else {
			groups = new ProcessImportance[] {
					ProcessImportance.EMPTY_APPLICATION,
					ProcessImportance.CONTENT_PROVIDER,
					ProcessImportance.HIDDEN_APPLICATION,
					ProcessImportance.SECONDARY_SERVER,
					ProcessImportance.VISIBLE_APPLICATION,
					ProcessImportance.FOREGROUND_APPLICATION,
					ProcessImportance.EXCLUDED_APPLICATION };
		}

		int count = groups.length;

		for (int index = 0; index < count; ++index) {
			ProcessImportance group = groups[index];
			Iterator iterator = copy.iterator();

			while (iterator.hasNext()) {
				RunningAppInfo app = (RunningAppInfo) iterator.next();
				// getOomAdj may fill the state lazily from the app's details; the group comes from
				// that state's getImportance.
				if (app.getOomAdj().getImportance() == group) {
					list.add(app);
				}
			}
		}

	}
}
