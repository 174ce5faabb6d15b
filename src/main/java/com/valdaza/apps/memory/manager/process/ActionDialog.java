/*
 * Shows the actions available for one running app, either as a list dialog (show) or as a popup
 * anchored to a view (showPopup), and runs the chosen one. Both build the same action maps through
 * buildActions, and their click listeners send the title string id of the picked item to
 * performAction, which dispatches on it. When the dialog was created with a TaskManagerController,
 * kills and ignore-list changes also update that controller's lists. Without a controller, changes
 * go straight to the default shared preferences. The static helpers forceStop, killProcess,
 * openAppSettings and launchApp can also be called on their own.
 */
package com.valdaza.apps.memory.manager.process;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;

import com.valdaza.apps.DrawableIds;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.dialog.AppDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.memory.manager.model.RunningAppInfo;
import com.valdaza.apps.memory.manager.taskmanager.IgnoreListView;
import com.valdaza.apps.memory.manager.taskmanager.TaskManagerController;
import com.valdaza.apps.root.SuSession;
import com.valdaza.popup.ActionPopup;
import com.valdaza.popup.ActionPopupItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Shows and executes actions for a running application
 */
public final class ActionDialog {
	/**
	 * Used for resources, strings, the package manager and starting activities.
	 */
	Context context;
	int theme;
	/**
	 * Null unless the public constructor was used; performAction and buildActions check for null
	 * before touching it.
	 */
	TaskManagerController controller;

	/**
	 * Delegates with AppDialog.DEFAULT_THEME.
	 */
	private ActionDialog(Context context) {
		this(context, AppDialog.DEFAULT_THEME);
	}

	/** Initialize context and theme reference */
	private ActionDialog(Context context, int theme) {
		this.context = context;
		this.theme = theme;
	}

	/**
	 * Initialize with the task manager list it acts on
	 * 
	 * @see TaskManagerController
	 */
	public ActionDialog(TaskManagerController controller) {
		// Takes the context from the controller and keeps the default theme.
		this(controller.context);
		this.controller = controller;
	}

	/**
	 * Restarts the package, or finishes the activity when the package is this
	 * app's own
	 */
	public static void forceStop(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only when the package is this app's own and the context is an Activity does it finish
		// that activity; any other case goes to restartPackage.
		if (packageName.equals(context.getPackageName())
				&& context instanceof Activity) {
			((Activity) context).finish();
		} else {
			activityManager.restartPackage(packageName);
		}
	}

	/** Runs the action identified by its title string id on the app */
	static void performAction(ActionDialog actionDialog, RunningAppInfo app, int action) {
		// The action is a title string id placed by buildActions, so each branch compares against
		// the same StringIds constant used there.
		if (action == StringIds.KILL) {
			// The static killAnyTask flag selects the background shell kill over the
			// ActivityManager restart.
			if (TaskManagerController.killAnyTask) {
				killProcess(app.getProcessInfo().processName);
			} else {
				forceStop(actionDialog.context, app.getProcessInfo().processName);
			}
			// The app is removed from both the full task list and the adapter's items, and the
			// adapter is notified, so the row disappears at once.
			if (actionDialog.controller != null) {
				actionDialog.controller.allTasks.remove(app);
				actionDialog.controller.adapter.getItems().remove(app);
				actionDialog.controller.adapter.notifyDataSetChanged();
			}
		} else if (action == StringIds.LAUNCH) {
			launchApp(actionDialog.context, app.getPackageInfo().packageName);
		} else if (action == StringIds.DETAILS) {
			new ProcessDetailsDialog(actionDialog.context, actionDialog.theme)
					.showProcessDetails(app);
		} else if (action == StringIds.APP_SETTINGS) {
			openAppSettings(actionDialog.context, app.getPackageInfo().packageName);
		} else if (action == StringIds.UNINSTALL) {
			Context context = actionDialog.context;
			String packageName = app.getPackageInfo().packageName;
			// Asks the system to uninstall the package through a package: URI; if no activity
			// handles it, the exception is swallowed and nothing happens.
			Intent intent = new Intent(Intent.ACTION_DELETE,
					Uri.parse("package:" + packageName));
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		} else if (action == StringIds.SET_OOM_ADJ) {
			// getOomAdj may fill the state lazily from the app's details. The stored state is set
			// to -17 before the root command writes the same value into /proc/<pid>/oom_adj.
			OomState oomState = app.getOomAdj();
			oomState.setOomAdj(-17);
			app.setOomAdj(oomState);
			SuSession.runAsRoot(
					"echo \"-17\" > /proc/" + app.getProcessInfo().pid
							+ "/oom_adj");
		} else if (action == StringIds.TOGGLE_IGNORE) {
			// Toggles the ignore state. The controller's methods are used when present; otherwise
			// IgnoreListView edits the default shared preferences, keyed by process name.
			if (app.isWhitelisted()) {
				if (actionDialog.controller != null) {
					actionDialog.controller.removeIgnoredTask(app);
				} else {
					IgnoreListView.removeIgnoredApp(PreferenceManager
							.getDefaultSharedPreferences(actionDialog.context),
							app.getProcessInfo().processName);
				}
			} else if (actionDialog.controller != null) {
				actionDialog.controller.addIgnoredTask(app);
			} else {
				IgnoreListView.addIgnoredApp(PreferenceManager
						.getDefaultSharedPreferences(actionDialog.context),
						app.getProcessInfo().processName);
			}
		}
	}

	/**
	 * Kills the process in a background thread
	 * 
	 * @param processName
	 *            process to kill
	 */
	public static void killProcess(String processName) {
		// Starts a new thread on each call and returns without waiting for the kill to finish.
		new ProcessKiller(processName).start();
	}

	/** Actions for the app: Kill, Ignore, Launch, Details, App settings, Uninstall, oom_adj */
	private List buildActions(RunningAppInfo runningapp) {
		// Each action is a HashMap with an "icon" Drawable and a "title" Integer string id. The
		// order of adds is the order shown: Kill, ignore toggle, Launch, Details, App settings,
		// Uninstall, oom_adj.
		List actions = new ArrayList();
		Resources resources = context.getResources();
		boolean hasPackageInfo = runningapp.getPackageInfo() != null;
		HashMap killAction = new HashMap();
		killAction.put("icon",
				resources.getDrawable(DrawableIds.ICON_KILL));
		killAction.put("title", StringIds.KILL);
		actions.add(killAction);
		// Both branches use the same title id; only the icon differs, showing whether the app is
		// currently ignored.
		if (runningapp.isWhitelisted()) {
			HashMap ignoreAction = new HashMap();
			ignoreAction.put("icon",
					resources.getDrawable(DrawableIds.ICON_IGNORED));
			ignoreAction.put("title", StringIds.TOGGLE_IGNORE);
			actions.add(ignoreAction);
		} else {
			HashMap ignoreAction = new HashMap();
			ignoreAction.put("icon",
					resources.getDrawable(DrawableIds.ICON_NOT_IGNORED));
			ignoreAction.put("title", StringIds.TOGGLE_IGNORE);
			actions.add(ignoreAction);
		}

		// Launch is offered only when package info exists and the package manager returns a launch
		// intent for the package.
		if (hasPackageInfo
				&& context.getPackageManager().getLaunchIntentForPackage(
						runningapp.getPackageInfo().packageName) != null) {
			HashMap launchAction = new HashMap();
			launchAction.put("icon", runningapp.getIcon());
			launchAction.put("title", StringIds.LAUNCH);
			actions.add(launchAction);
		}

		// Details is hidden only when a controller is present and embedded.
		boolean showDetails = controller == null || !controller.embedded;

		if (showDetails) {
			HashMap detailsAction = new HashMap();
			detailsAction.put("icon",
					resources.getDrawable(DrawableIds.ICON_DETAILS));
			detailsAction.put("title", StringIds.DETAILS);
			actions.add(detailsAction);
		}

		// Without package info, App settings and Uninstall are skipped, since both need the
		// package name.
		if (hasPackageInfo) {
			// The settings app's icon is used for this action; if that package is not found, the
			// action is left out.
			try {
				Drawable settingsIcon = context
						.getPackageManager().getApplicationIcon(
								"com.android.settings");
				HashMap appSettingsAction = new HashMap();
				appSettingsAction.put("icon", settingsIcon);
				appSettingsAction.put("title", StringIds.APP_SETTINGS);
				actions.add(appSettingsAction);
			} catch (PackageManager.NameNotFoundException e) {
			}
			// Tests the FLAG_SYSTEM bit; system apps get no Uninstall action.
			boolean isSystemApp =
					(runningapp.getPackageInfo().applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

			if (!isSystemApp) {
				HashMap uninstallAction = new HashMap();
				uninstallAction.put("icon",
						resources.getDrawable(DrawableIds.ICON_UNINSTALL));
				uninstallAction.put("title", StringIds.UNINSTALL);
				actions.add(uninstallAction);
			}
		}

		// The oom_adj action is added for every app, always last.
		HashMap oomAdjAction = new HashMap();
		oomAdjAction.put("icon", resources.getDrawable(DrawableIds.ICON_OOM));
		oomAdjAction.put("title", StringIds.SET_OOM_ADJ);
		actions.add(oomAdjAction);
		return actions;
	}

	/**
	 * Attempts to open the installed app details screen of the system
	 * settings for the given package, using the activity and extras of the
	 * running SDK version
	 * 
	 * @param packageName
	 *            package whose details are shown
	 * @return true if the settings screen was started, false if an error
	 *         occurred
	 */
	public static boolean openAppSettings(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the activity start from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Picks the settings screen by SDK level. Below FROYO it uses the old class with the
		// ApplicationPkgName extra. At FROYO it uses the same class with a "pkg" extra. Above
		// FROYO it uses the applications.InstalledAppDetails class with the package as data.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName",
					packageName);
		} else {
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
				intent.setClassName("com.android.settings",
						"com.android.settings.InstalledAppDetails");
				intent.putExtra("pkg", packageName);
			} else {
				intent.setClassName("com.android.settings",
						"com.android.settings.applications.InstalledAppDetails");
				intent.setData(Uri.fromParts("pkg", packageName, null));
			}
		}

		boolean appOpened;
		// Any exception from startActivity yields false instead of propagating.
		try {
			context.startActivity(intent);
			appOpened = true;
		} catch (Exception exception) {
			appOpened = false;
		}
		return appOpened;
	}

	/**
	 * Returns true only if startActivity returns normally; an ActivityNotFoundException or a
	 * NullPointerException gives false.
	 */
	static boolean launchApp(Context context, String packageName) {
		Intent launchIntent = context.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		try {
			context.startActivity(launchIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		} catch (NullPointerException e) {
		}
		return false;
	}

	/** Shows dialog for task actions */
	public final void show(RunningAppInfo app) {
		// Converts the action maps into ListItems, keeping their order, for the dialog.
		List actions = buildActions(app);
		List items = new ArrayList();
		Iterator iterator = actions.iterator();

		while (iterator.hasNext()) {
			HashMap action = (HashMap) iterator.next();
			ListItem item = new ListItem();
			Object title = action.get("title");
			Object icon = action.get("icon");
			// An Integer title is resolved to text and also kept as the tag, which
			// ItemClickListener casts back to the action id. A String title gets no tag.
			if (title instanceof Integer) {
				item.title = context.getString(((Integer) title).intValue());
				item.tag = title;
			} else if (title instanceof String) {
				item.title = (String) title;
			}

			if (icon instanceof Drawable) {
				item.icon = (Drawable) icon;
			} else if (icon instanceof Integer) {
				item.icon = context.getResources().getDrawable(
						((Integer) icon).intValue());
			}

			items.add(item);
		}

		(new DialogBuilder(context, theme)).setDimBackground(true)
				.setCancelable(true).setTitle(app.getLabel())
				.setIcon(app.getIcon())
				.setItems(items, new ItemClickListener(this, items, app))
				.setNegativeButton(StringIds.cancel, new DismissListener(this))
				.show();
	}

	/** Shows the task actions in a popup anchored to the given view */
	public final void showPopup(RunningAppInfo app, View anchor) {
		// Uses the same actions as show, but casts the title to Integer and the icon to Drawable
		// directly, relying on the shapes buildActions produces.
		ActionPopup popup = new ActionPopup(context);
		List actions = buildActions(app);
		Iterator iterator = actions.iterator();

		while (iterator.hasNext()) {
			HashMap action = (HashMap) iterator.next();
			int title = ((Integer) action.get("title")).intValue();
			ActionPopupItem item = new ActionPopupItem();
			item.setIcon((Drawable) action.get("icon"));
			item.setTitle(context.getString(title));
			// The action id equals the title string id, so performAction can match it.
			item.setActionId(title);
			popup.addItem(item);
		}

		// The listener carries this dialog and the app, and forwards the clicked action id.
		popup.setOnActionClickListener(new ActionClickListener(this, app));
		popup.show(anchor);
	}
}
