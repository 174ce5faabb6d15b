/*
 * Screen for the task manager's ignore list, which default shared preferences store as one
 * ';'-separated string. Static helpers read, append and remove entries. reload starts
 * IgnoreListLoader on its own thread, and that thread posts refreshTask through handler to bind
 * the rows. The menu's add item opens a picker of cached processes, and AddIgnoreListener saves
 * the pick; row taps go to IgnoreItemClickListener.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DrawableIds;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.dialog.AppDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.memory.manager.adapter.IconicListAdapter;
import com.valdaza.apps.views.ContentViewManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public final class IgnoreListView extends ContentViewManager {
	IconicListAdapter adapter;
	List<HashMap<String, Object>> items;
	Comparator<HashMap<String, Object>> titleComparator = new IgnoreTitleComparator(this);
	Runnable refreshTask = new IgnoreListRefresher(this);
	AdapterView.OnItemClickListener itemClickListener = new IgnoreItemClickListener(this);
	PackageManager packageManager;
	SharedPreferences prefs;
	/**
	 * Created at construction, so tasks posted to it run on the constructing thread's Looper.
	 */
	Handler handler = new Handler();
	/**
	 * Static, so every instance shares one cache; null or empty makes showAddDialog start
	 * AppLoaderThread instead of opening the picker.
	 */
	static List<HashMap<String, Object>> processes;

	public IgnoreListView(Activity activity) {
		// Passes the root of the activity's content view as the parent.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}
	
	private IgnoreListView(Context context, ViewGroup parent) {
		super(context, parent);
		packageManager = context.getPackageManager();
		adapter = new IconicListAdapter(context);
		items = new ArrayList<HashMap<String, Object>>();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * Drops every occurrence of pckName; "a;b;c" minus "b" gives "a;c" and minus "c" gives "a;b".
	 */
	public static void removeIgnoredApp(SharedPreferences prefs, String pckName) {
		final String items[] = getIgnoreList(prefs);
		StringBuilder newIgnore = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			if (!items[i].equals(pckName)) {
				// A separator is written only before an entry that follows a kept one, so dropping
				// the first entry leaves no leading ';'.
				if (newIgnore.length() > 0)
					newIgnore.append(";");
				newIgnore.append(items[i]);
			}
		}
		final String value = newIgnore.toString();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("task_manager_ignore_list", value);
		editor.commit();
	}
	
	public static String[] getIgnoreList(SharedPreferences prefs) {
		// An unset preference yields one empty entry, and so do doubled separators; the loaders
		// skip empty names.
		return prefs.getString("task_manager_ignore_list", "").split(";");
	}

	public static void addIgnoredApp(SharedPreferences prefs, String pckName) {
		String original = prefs.getString("task_manager_ignore_list", "");
		final String items[] = getIgnoreList(prefs);
		for (String item : items) {
			// A name already present returns before any write, so this path adds no duplicates.
			if (item.equals(pckName))
				return;
		}
		String ignore;
		// Separators go only between entries: an empty list plus 'a' stores 'a', and adding 'b'
		// then stores 'a;b'.
		if (original.length() > 0) {
			ignore = original + ";" + pckName;
		} else {
			ignore = original + pckName;
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("task_manager_ignore_list", ignore);
		editor.commit();
	}
	
	public final void reload() {
		showLoading();
		hideContent();
		// Content stays hidden until the loader's posted refreshTask hides loading and binds the
		// rows.
		Thread load = new IgnoreListLoader(this);
		load.start();
	}

	public final void addMenuItems(Menu menu) {
		menu.add(Menu.NONE, 1, Menu.NONE, context.getString(StringIds.add))
			.setIcon(DrawableIds.ic_add)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	public final boolean handleMenuItem(MenuItem item) {
		boolean result = false;
		// Id 1 is the add item from addMenuItems; any other id returns false.
		switch (item.getItemId()) {
			case 1 :
				showAddDialog();
				result = true;
				break;
		}
		return result;
	}
	
	public final void showAddDialog() {
		if (processes == null || processes.isEmpty()) {
			final List<PackageInfo> packages = packageManager.getInstalledPackages(0);
			// Not cancellable, and labelled with the installed package count while AppLoaderThread
			// runs.
			final AppDialog progressDialog = new DialogBuilder(context)
				.setDimBackground(false)
				.setCancelable(false)
				.setLabel(packages.size(), "")
				.setTitle(StringIds.loading_apps)
				.setFooter(StringIds.loading_footer)
				.show();
			Thread load = new AppLoaderThread(this, packages, progressDialog);
			load.start();
		} else {
			final List<ListItem> appInfos = new ArrayList<ListItem>();
			// appInfos and packageMaps grow together, so one dialog index names the same app in
			// both, as AddIgnoreListener expects.
			final List<HashMap<String, Object>> packageMaps = new ArrayList<HashMap<String,Object>>();
			final String[] ignored = getIgnoreList(prefs);
			for (HashMap<String, Object> map : processes) {
				String pckName = (String) map.get("process_name");
				boolean contains = false;
				for (String ignoreItem : ignored) {
					if (pckName.equals(ignoreItem)) {
						contains = true;
					}
				}
				if (!contains) {
					ListItem item = new ListItem();
					item.title = (String) map.get("title");
					item.icon = (Drawable) map.get("icon");
					item.tag = map.get("process_name");
					appInfos.add(item);
					packageMaps.add(map);
				}
			}
			DialogBuilder builder = new DialogBuilder(context);
			builder.setTitle(StringIds.add_to_ignore_list)
					.setItems(appInfos, new AddIgnoreListener(this, appInfos, packageMaps))
					.show();
		}
		
	}
}
