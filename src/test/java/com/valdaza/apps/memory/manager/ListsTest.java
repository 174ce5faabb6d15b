/*
 * Robolectric tests that drive the ignore list, the startup killer list, the floating task manager
 * and the paid feature gates through their screens. Each test checks both what the lists show and
 * what is stored in the shared preferences. The private helpers wrap the common steps: waiting for
 * a list's adapter, tapping a row by its title, and the add flow that passes through a progress
 * dialog before the choice dialog. The last test calls the static list helpers directly to check
 * the semicolon-joined storage format.
 */
package com.valdaza.apps.memory.manager;

import static com.valdaza.apps.memory.manager.Phone.await;
import static com.valdaza.apps.memory.manager.TaskManagerTest.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;

import com.actionbarsherlock.app.SherlockActivity;
import com.valdaza.apps.dialog.AppDialog;
import com.valdaza.apps.memory.manager.activities.BootKillerActivity;
import com.valdaza.apps.memory.manager.activities.IgnoreListActivity;
import com.valdaza.apps.memory.manager.activities.MemoryManagerLite;
import com.valdaza.apps.memory.manager.receivers.BootReceiver;
import com.valdaza.apps.memory.manager.service.FloatingTaskManager;
import com.valdaza.apps.memory.manager.taskmanager.BootKillerFragment;
import com.valdaza.apps.memory.manager.taskmanager.IgnoreListView;
import com.valdaza.billing.BillingConfig;
import com.valdaza.billing.BillingManager;
import com.valdaza.billing.PurchaseState;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * The app's own package; lists show it by its label, Memory Manager.
     */
    private static final String OWN = "com.valdaza.apps.memory.manager";

    /**
     * Sets nonLocalizedLabel so the package manager returns this plain text as the app's label
     * without any string resource.
     */
    private static ApplicationInfo app(String packageName, String label) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.nonLocalizedLabel = label;
        return info;
    }

    /**
     * The list gets its adapter only once loading finishes, so rows read before this wait would be
     * missing.
     */
    private static ListView loadedList(Activity activity) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        await(() -> list.getAdapter() != null);
        return list;
    }

    private static void tapListRow(ListView list, String title) throws Exception {
        // The row is found by its title text and clicked by its list position, so the tap hits the
        // same row whatever order the list sorts into.
        shadowOf(list).performItemClick(list.getPositionForView(Phone.row(list, R.id.title, title)));
        await(() -> true);
    }

    /** Add: the progress dialog counts the apps it loads, then the choice is shown and taken. */
    private static void addThroughProgress(Activity activity, String title) throws Exception {
        // Menu item 1 is the add action on both list screens that use this helper.
        Phone.menu(activity);
        shadowOf(activity).clickMenuItem(1);
        AppDialog progress = Phone.dialog();
        ProgressBar bar = (ProgressBar) progress.findViewById(R.id.dialogProgress);
        // The progress dialog closes by itself when loading ends. Its bar must then be full, with
        // every loaded app counted, and a different dialog, the app choice, must be current.
        await(() -> !progress.isShowing());
        assertTrue(bar.getMax() > 0);
        assertEquals(bar.getMax(), bar.getProgress());
        assertNotEquals(progress, Phone.dialog());
        Phone.tapRow(Phone.dialog(), title);
    }

    @Test
    public void ignoreListScreenListsAddsAndRemoves() throws Exception {
        Phone.installSettings();
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = app(notes.packageName, "Notes");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
        // The stored list is semicolon-joined and holds the app's own package and a package that
        // is not installed.
        prefs().edit().putString("task_manager_ignore_list", OWN + ";no.such.app").commit();
        Activity activity = Robolectric.buildActivity(IgnoreListActivity.class).setup().get();
        ListView list = loadedList(activity);
        // Rows sort by title ignoring case: Memory Manager comes before no.such.app because m
        // comes before n, and later no.such.app comes before Notes because the dot sorts before t.
        assertEquals(Arrays.asList("Memory Manager", "no.such.app"), Phone.rows(list, R.id.title));
        // A package with no installed app is listed under its package name with the default app
        // icon.
        assertEquals(R.drawable.ic_default_app, shadowOf(((android.widget.ImageView) Phone
                .row(list, R.id.title, "no.such.app").findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        addThroughProgress(activity, "Notes");
        // Adding appends the package to the end of the stored string after a semicolon.
        assertEquals(OWN + ";no.such.app;com.example.notes", prefs().getString("task_manager_ignore_list", null));
        await(() -> true);
        assertEquals(Arrays.asList("Memory Manager", "no.such.app", "Notes"), Phone.rows(list, R.id.title));
        tapListRow(list, "Notes");
        Phone.tapPopup("App info");
        // App info starts an activity whose data URI carries the package name as its
        // scheme-specific part.
        assertEquals("com.example.notes", shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart());
        tapListRow(list, "no.such.app");
        Phone.tapPopup("Remove");
        assertEquals(Arrays.asList("Memory Manager", "Notes"), Phone.rows(list, R.id.title));
        assertEquals(Arrays.asList(OWN, "com.example.notes"),
                Arrays.asList(IgnoreListView.getIgnoreList(prefs())));
        // A second view over the same list, reloaded twice, must still show each entry once, so
        // repeated loads do not add rows.
        IgnoreListView again = new IgnoreListView(activity);
        for (int load = 0; load < 2; load++) {
            again.reload();
            await(() -> list.getVisibility() == View.VISIBLE);
        }
        assertEquals(Arrays.asList("Memory Manager", "Notes"), Phone.rows(list, R.id.title));
    }

    @Test
    public void firstLoadPutsProtectedProcessesOnTheIgnoreListOnce() throws Exception {
        // Two protected names and one ordinary package are reported as running; only the first two
        // should join the ignore list.
        Phone.report(Phone.process("system", 1, 100), Phone.process("com.android.phone", 1, 100),
                Phone.process("com.example.other", 1, 400));
        // Launching twice checks that the default entries are added only on the first load,
        // guarded by created_default_ignore_list.
        for (int run = 0; run < 2; run++) {
            Activity activity = Robolectric.buildActivity(MemoryManagerLite.class).setup().get();
            await(() -> prefs().getBoolean("created_default_ignore_list", false));
        }
        List<String> ignored = Arrays.asList(IgnoreListView.getIgnoreList(prefs()));
        // Exactly three entries: the own package plus the two protected ones, with no duplicates
        // from the second launch and without com.example.other.
        assertEquals(3, ignored.size());
        assertTrue(ignored.containsAll(Arrays.asList(OWN, "system", "com.android.phone")));
    }

    @Test
    public void startupKillerScreenSwitchAddsAndRemoves() throws Exception {
        Phone.installSettings();
        ResolveInfo alarm = new ResolveInfo();
        alarm.activityInfo = new ActivityInfo();
        alarm.activityInfo.packageName = "com.example.alarm";
        alarm.activityInfo.name = "com.example.alarm.BootListener";
        alarm.activityInfo.applicationInfo = app("com.example.alarm", "Alarm");
        // Registers the alarm app as a receiver of the boot-completed broadcast; the killer list
        // still starts empty until the app is added.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_BOOT_COMPLETED), alarm);
        SherlockActivity activity = Robolectric.buildActivity(BootKillerActivity.class).setup().get();
        ListView list = loadedList(activity);
        assertEquals(0, list.getCount());
        Phone.menu(activity);
        // The enable switch is read from the action bar's custom view after the menu has been
        // opened.
        Switch enable = (Switch) activity.getSupportActionBar().getCustomView();
        PackageManager pm = activity.getPackageManager();
        ComponentName receiver = new ComponentName(activity, BootReceiver.class);
        // Switching on stores boot_killer_enabled and enables BootReceiver in the package manager;
        // switching off disables the receiver again.
        enable.performClick();
        assertTrue(prefs().getBoolean("boot_killer_enabled", false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(receiver));
        enable.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(receiver));
        addThroughProgress(activity, "Alarm");
        assertEquals("com.example.alarm", prefs().getString("task_manager_boot_killer", null));
        assertEquals(Arrays.asList("Alarm"), Phone.rows(list, R.id.title));
        tapListRow(list, "Alarm");
        Phone.tapPopup("App info");
        assertEquals("com.example.alarm", shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart());
        tapListRow(list, "Alarm");
        Phone.tapPopup("Remove");
        assertEquals(0, list.getCount());
        // Removing the last app leaves an empty string stored, not a missing key.
        assertEquals("", prefs().getString("task_manager_boot_killer", null));
    }

    private static MemoryManagerLite taskPage() throws Exception {
        MemoryManagerLite activity = Robolectric.buildActivity(MemoryManagerLite.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        await(() -> true);
        return activity;
    }

    @Test
    public void floatingTaskManagerShowsInfoOnceThenAWorkingWindow() throws Exception {
        prefs().edit().putBoolean("memory_manager_enable_the_floating_task_manager", true).commit();
        // The reported process takes the pid of the test JVM's parent process, so it names a
        // process that really exists on the machine.
        Phone.report(Phone.process("com.example.parent", (int) ProcessHandle.current().parent().get().pid(), 400));
        Application app = RuntimeEnvironment.getApplication();
        MemoryManagerLite activity = taskPage();
        // On first use, menu item 13 shows an info dialog; confirming it records
        // showed_floating_task_manager_info and starts the floating service.
        Phone.clickMenu(activity, 13);
        assertEquals("Floating task manager", Phone.dialogText(R.id.dialogTitle));
        Phone.press(Phone.dialog(), true);
        assertTrue(prefs().getBoolean("showed_floating_task_manager_info", false));
        Intent show = shadowOf(app).getNextStartedService();
        Robolectric.buildService(FloatingTaskManager.class, show).create().startCommand(0, 1);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
                app.getSystemService(WindowManager.class))).getViews();
        ListView tasks = (ListView) windows.get(windows.size() - 1).findViewById(R.id.task_list);
        // The floating list shows the app itself and the reported parent process; tapping the
        // parent's row leaves only Memory Manager.
        await(() -> tasks.getCount() == 2);
        shadowOf(tasks).performItemClick(tasks.getPositionForView(
                Phone.row(tasks, R.id.process_name, "com.example.parent")));
        assertEquals(Arrays.asList("Memory Manager"), Phone.rows(tasks, R.id.process_name));
        // Once the info has been shown, item 13 starts the service directly instead of opening the
        // dialog.
        Phone.clickMenu(activity, 13);
        assertEquals(FloatingTaskManager.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void liteGatesOpenOnlyForBoughtProducts() throws Exception {
        // Debug billing mode is switched on for this test and off again at its end.
        BillingConfig.debug = true;
        Phone.report();
        MemoryManagerLite activity = taskPage();
        await(() -> prefs().getBoolean("memory_manager_restored_the_transactions", false));
        // Items 13 and 16 each show the Unlock features dialog while nothing is bought, and each
        // dialog is closed before the next item is clicked.
        for (int item : new int[] {13, 16}) {
            Phone.clickMenu(activity, item);
            assertEquals("Unlock features", Phone.dialogText(R.id.dialogTitle));
            Phone.press(Phone.dialog(), false);
        }
        // Choosing a product logs the purchase result, but the feature flag stays off until a
        // PURCHASED state change is delivered.
        Phone.clickMenu(activity, 13);
        Phone.tapRow(Phone.dialog(), "Floating task manager");
        assertTrue(ShadowLog.getLogsForTag("MemoryManagerLite").stream()
                .anyMatch(log -> log.msg.equals("enable_the_floating_task_manager: RESULT_OK")));
        assertFalse(prefs().getBoolean("memory_manager_enable_the_floating_task_manager", false));
        BillingManager.notifyPurchaseStateChanged(PurchaseState.PURCHASED, "enable_the_floating_task_manager");
        await(() -> true);
        assertTrue(prefs().getBoolean("memory_manager_enable_the_floating_task_manager", false));
        Phone.clickMenu(activity, 13);
        assertEquals("Floating task manager", Phone.dialogText(R.id.dialogTitle));
        // adView is private, so reflection reads it to check that the ad view hides once the ad
        // removal product is bought.
        java.lang.reflect.Field adView = MemoryManagerLite.class.getDeclaredField("adView");
        adView.setAccessible(true);
        View ads = (View) adView.get(activity);
        assertEquals(View.VISIBLE, ads.getVisibility());
        BillingManager.notifyPurchaseStateChanged(PurchaseState.PURCHASED, "remove_ads_in_memory_manager");
        await(() -> true);
        assertEquals(View.GONE, ads.getVisibility());
        BillingConfig.debug = false;
    }

    @Test
    public void joinedListsAddOnceAndRemove() {
        SharedPreferences prefs = prefs();
        // With nothing stored, the list reads back as one empty string, not as an empty array.
        assertArrayEquals(new String[] {""}, IgnoreListView.getIgnoreList(prefs));
        // Each name is added to both lists, and b is added twice; the second b is ignored, so both
        // lists keep the insertion order a, b, c.
        for (String name : new String[] {"a", "b", "c", "b"}) {
            IgnoreListView.addIgnoredApp(prefs, name);
            BootKillerFragment.addToBootKillerList(prefs, name);
        }
        assertArrayEquals(new String[] {"a", "b", "c"}, IgnoreListView.getIgnoreList(prefs));
        assertArrayEquals(new String[] {"a", "b", "c"}, BootKillerFragment.getBootKillerList(prefs));
        IgnoreListView.removeIgnoredApp(prefs, "b");
        BootKillerFragment.removeFromBootKillerList(prefs, "b");
        // Removing the middle entry rejoins the rest with a single semicolon.
        assertEquals("a;c", prefs.getString("task_manager_ignore_list", null));
        assertEquals("a;c", prefs.getString("task_manager_boot_killer", null));
        IgnoreListView.removeIgnoredApp(prefs, "c");
        BootKillerFragment.removeFromBootKillerList(prefs, "c");
        assertArrayEquals(new String[] {"a"}, IgnoreListView.getIgnoreList(prefs));
        assertArrayEquals(new String[] {"a"}, BootKillerFragment.getBootKillerList(prefs));
    }
}
