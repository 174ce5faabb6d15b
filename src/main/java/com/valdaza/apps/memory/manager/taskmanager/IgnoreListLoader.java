package com.valdaza.apps.memory.manager.taskmanager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.DrawableIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Background thread that turns the stored ignore list into title-sorted rows in a new list, then
 * posts refreshTask, which binds it.
 */
final class IgnoreListLoader extends Thread {
	final IgnoreListView view;

	IgnoreListLoader(IgnoreListView view) {
		super();
		this.view = view;
	}

	@Override
	public void run() {
		// Prepares a Looper so Android objects that need one can be created on this thread.
		Looper.prepare();
		final String[] items = IgnoreListView.getIgnoreList(view.prefs);
		Log.i("IgnoreList", "Ignore list count: " + items.length);
		// A new list, so a reload neither repeats rows nor changes the one bound to the adapter.
		final List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		for (String item : items) {
			// Skips the lone "" that an empty stored list splits into.
			if (!item.equals("")) {
				final HashMap<String, Object> map = new HashMap<String, Object>();
				// "system" is looked up as the "android" package for its icon and label.
				// process_name keeps "system" so removal still matches the saved entry.
				String packageName = item.equals("system") ? "android" : item;
				try {
					PackageInfo info = view.packageManager.getPackageInfo(packageName, 0);
					map.put("icon", info.applicationInfo.loadIcon(view.packageManager));
					map.put("title", info.applicationInfo.loadLabel(view.packageManager).toString());
					map.put("process_name", item);
				} catch (PackageManager.NameNotFoundException e) {
					// Names that don't resolve to a package are still listed, with a default icon
					// and the raw name.
					map.put("icon", view.context.getResources().getDrawable(DrawableIds.ic_default_app));
					map.put("title", item);
					map.put("process_name", item);
				}
				rows.add(map);
			}
		}
		Collections.sort(rows, view.titleComparator);
		view.items = rows;
		// The UI update is posted to the handler instead of running on this thread.
		view.handler.post(view.refreshTask);
	}
}
