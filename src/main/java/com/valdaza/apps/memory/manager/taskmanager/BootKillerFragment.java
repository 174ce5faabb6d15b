/*
 * Lets the user manage a list of package names stored as one ";"-joined string under the
 * preference task_manager_boot_killer, through three static helpers that add, remove and read
 * entries. The screen works in three steps: reload shows a loading state and starts a
 * BootKillerLoader thread, populateMenu puts an enable toggle and an Add item on the action bar,
 * and handleMenuItem sends Add to showAddDialog. showAddDialog uses the static receiverItems cache
 * when it has entries. Otherwise it queries the receivers for the boot-completed broadcast and
 * gives them to InstalledAppsLoader, along with a loading dialog.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Switch;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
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

public final class BootKillerFragment extends ContentViewManager {
    /**
     * Static, so one cache is shared by every instance. Each element is a HashMap read through the
     * keys package_name, title and icon. When it is null or empty, showAddDialog takes the loading
     * path.
     */
    static List receiverItems;
    IconicListAdapter adapter;
    List bootKillerList;
    AdapterView.OnItemClickListener itemClickListener = new BootKillerItemClickListener(this);
    Comparator titleComparator = new TitleComparator(this);
    PackageManager packageManager;
    SharedPreferences preferences;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this object, so work
     * posted to it runs on that thread.
     */
    Handler handler = new Handler();
    Runnable refreshTask = new ListRefresher(this);

    public BootKillerFragment(Activity activity) {
        // Uses the root view above the activity's content frame as the container passed to
        // ContentViewManager.
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    private BootKillerFragment(Context context, ViewGroup rootView) {
        super(context, rootView);
        packageManager = context.getPackageManager();
        adapter = new IconicListAdapter(context);
        bootKillerList = new ArrayList();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // The boot killer list is stored as package names separated by ";".
    public static void removeFromBootKillerList(SharedPreferences prefs, String pkgName) {
        // Rebuilds the string without every entry equal to pkgName, so duplicates go too. For
        // example, "a;b;c" with pkgName "b" becomes "a;c". A separator is added only before an
        // entry that follows another entry, so the result never starts with ";".
        String[] currentList = getBootKillerList(prefs);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < currentList.length; i++) {
            if (!currentList[i].equals(pkgName)) {
                if (sb.length() > 0) {
                    sb.append(";");
                }
                sb.append(currentList[i]);
            }
        }
        String value = sb.toString();
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("task_manager_boot_killer", value);
        // commit writes synchronously, so the next getBootKillerList call sees the new value.
        prefsEditor.commit();
    }

    public static String[] getBootKillerList(SharedPreferences prefs) {
        // An unset or empty preference splits into a one-element array holding "" rather than an
        // empty array. Callers only compare entries, so that single "" matches no real package
        // name.
        return prefs.getString("task_manager_boot_killer", "").split(";");
    }

    /**
     * Returns early when pkgName is already listed, which keeps entries unique. Otherwise it
     * appends with ";" only when the list is not empty: "" plus "a" gives "a", and "a" plus "b"
     * gives "a;b".
     */
    public static void addToBootKillerList(SharedPreferences prefs, String pkgName) {
        String currentList = prefs.getString("task_manager_boot_killer", "");
        String[] list = getBootKillerList(prefs);
        for (String item : list) {
            if (item.equals(pkgName)) {
                return;
            }
        }
        if (currentList.length() > 0) {
            currentList += ";";
        }
        String value = currentList + pkgName;
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("task_manager_boot_killer", value);
        prefsEditor.commit();
    }

    /**
     * The loading view is shown and the content hidden before the loader thread starts, so stale
     * content is never visible while it runs.
     */
    public final void reload() {
        showLoading();
        hideContent();
        new BootKillerLoader(this).start();
    }

    /**
     * The toggle appears only when the context is a SherlockActivity that has an action bar. Both
     * variants start from boot_killer_enabled. API 14 and above get a Switch with
     * BootKillerToggleListener; older versions get a labelled CheckBox with
     * BootKillerSwitchListener. The Add item, with id 1, is added in every case.
     */
    public final void populateMenu(Menu menu) {
        boolean enabled = preferences.getBoolean("boot_killer_enabled", false);
        if ((context instanceof SherlockActivity)) {
            ActionBar actionBar = ((SherlockActivity) context).getSupportActionBar();
            if (actionBar != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    Switch enableSwitch = new Switch(context);
                    enableSwitch.setPadding(0, 0, 5, 0);
                    enableSwitch.setChecked(enabled);
                    enableSwitch.setOnCheckedChangeListener(new BootKillerToggleListener(this));
                    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
                    actionBar.setCustomView(
                            enableSwitch,
                            new ActionBar.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                                    Gravity.RIGHT | Gravity.CENTER_VERTICAL));
                } else {
                    CheckBox enableCheckBox = new CheckBox(context);
                    enableCheckBox.setText(context.getString(StringIds.enableLabel));
                    enableCheckBox.setChecked(enabled);
                    enableCheckBox.setOnCheckedChangeListener(new BootKillerSwitchListener(this));
                    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
                    actionBar.setCustomView(
                            enableCheckBox,
                            new ActionBar.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                                    Gravity.RIGHT | Gravity.CENTER_VERTICAL));
                }
            }
        }
        menu.add(0, 1, 0, context.getString(StringIds.add))
                .setIcon(DrawableIds.ic_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Only id 1 is handled. Any other id returns false so the caller can process it.
     */
    public final boolean handleMenuItem(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case 1:
                showAddDialog();
                handled = true;
                break;
        }
        return handled;
    }

    public final void showAddDialog() {
        // Packages already on the list are left out. dialogItems and totalItems grow together, so
        // index i in one matches index i in the other when AddIgnoredAppListener receives them.
        if ((receiverItems != null) && (!receiverItems.isEmpty())) {
            List dialogItems = new ArrayList();
            List totalItems = new ArrayList();
            String[] bootKillerPkgs = getBootKillerList(preferences);
            for (HashMap map : (List<HashMap>) receiverItems) {
                String pkgName = (String) map.get("package_name");
                boolean add = true;
                for (String pkg : bootKillerPkgs) {
                    if (pkgName.equals(pkg)) {
                        add = false;
                    }
                }
                if (add) {
                    ListItem item = new ListItem();
                    item.title = (String) map.get("title");
                    item.icon = (Drawable) map.get("icon");
                    item.tag = map.get("package_name");
                    dialogItems.add(item);
                    totalItems.add(map);
                }
            }
            new DialogBuilder(context).setTitle(StringIds.chooseAppTitle)
                    .setItems(dialogItems, new AddIgnoredAppListener(this, dialogItems, totalItems)).show();
        } else {
            // The cache is empty here, so the receivers are queried again. The loading dialog
            // cannot be cancelled and is labelled with the receiver count.
            Intent receiverIntent = new Intent(Intent.ACTION_BOOT_COMPLETED);
            List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(receiverIntent, 0);
            AppDialog loadingDialog = new DialogBuilder(context).setDimBackground(false)
                    .setCancelable(false).setLabel(receivers.size(), "")
                    .setTitle(StringIds.loading_apps)
                    .setFooter(StringIds.loading_footer).show();
            new InstalledAppsLoader(this, receivers, loadingDialog).start();
        }
    }
}
