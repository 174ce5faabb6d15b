/*
 * Drives the main screen and the task manager through Robolectric as a user would. Each test
 * reports a set of processes with Phone.report, builds an activity, waits for the task list, then
 * clicks menu items, dialog rows, popups and list rows and checks the rows shown, the preferences
 * stored and the intents started. The controller field keeps the activity last built so finish can
 * tear it down after every test. Some tests start real sleeping children with Phone.startProcess,
 * and the root kill test expects the app to end one of them.
 */
package com.valdaza.apps.memory.manager;

import static com.valdaza.apps.memory.manager.Phone.await;
import static com.valdaza.apps.memory.manager.Phone.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.valdaza.apps.dialog.AppDialog;
import com.valdaza.apps.memory.manager.activities.MemoryManagerLite;
import com.valdaza.apps.memory.manager.activities.TaskManagerActivity;
import com.valdaza.apps.memory.manager.activities.TaskManagerPrefs;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    /**
     * Set by lite or directly by a test; it stays null when no activity is built, and finish then
     * skips teardown.
     */
    private ActivityController<? extends Activity> controller;

    /**
     * The default shared preferences hold the sort type, refresh rate, ignore list and flags the
     * tests read and set.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private MemoryManagerLite lite() throws Exception {
        controller = Robolectric.buildActivity(MemoryManagerLite.class).setup();
        MemoryManagerLite activity = (MemoryManagerLite) controller.get();
        ListView tasks = (ListView) activity.findViewById(R.id.task_list);
        // await gives up after about five seconds, so an empty list makes a later assertion fail
        // rather than hang.
        await(() -> tasks.getCount() > 0);
        return activity;
    }

    @After
    public void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void mainScreenShowsBothPagesWithTheirOwnMenus() throws Exception {
        Phone.report();
        MemoryManagerLite activity = lite();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Page 0 is the minfree manager and page 1 the task manager; menu item 1 changes with the
        // page, Input mode on the first and Sort on the second.
        assertEquals("Minfree manager", pager.getAdapter().getPageTitle(0));
        assertEquals("Task manager", pager.getAdapter().getPageTitle(1));
        assertEquals("Input mode", Phone.menu(activity).findItem(1).getTitle());
        pager.setCurrentItem(1);
        await(() -> true);
        assertEquals("Sort", Phone.menu(activity).findItem(1).getTitle());
        // Item 15 is Kill all, the id later tests use to kill every row.
        assertEquals("Kill all", Phone.menu(activity).findItem(15).getTitle());
    }

    @Test
    public void taskListShowsRowsAndMemoryAndRefreshes() throws Exception {
        // A one-second refresh stored before launch lets the list reload on its own and pick up
        // the second report inside await's wait.
        prefs().edit().putInt("task_manager_refresh_rate", 1000).commit();
        // The system entry at pid 1 is not listed, leaving only the app's own row, until the
        // setting in the settings test shows system processes.
        Phone.report(Phone.process("system", 1, 100));
        MemoryManagerLite activity = lite();
        ListView tasks = (ListView) activity.findViewById(R.id.task_list);
        assertEquals(Arrays.asList("Memory Manager"), rows(tasks, R.id.process_name));
        assertEquals(Arrays.asList("Foreground application"), rows(tasks, R.id.process_detail));
        assertTrue(rows(tasks, R.id.process_memory).get(0).endsWith("MB"));
        assertTrue(Phone.text(activity.findViewById(android.R.id.content), R.id.used_memory).endsWith(" used"));
        assertTrue(Phone.text(activity.findViewById(android.R.id.content), R.id.free_memory).endsWith(" free"));
        ProcessHandle parent = ProcessHandle.current().parent().get();
        // Both new entries reuse the parent's live pid, so each has real memory; the second is
        // reported at importance 230.
        Phone.report(Phone.process("com.example.parent", (int) parent.pid(), 400),
                Phone.process("com.example.perceptible", (int) parent.pid(), 230));
        // Three rows: the two new entries and the app's own, with system still hidden.
        await(() -> tasks.getCount() == 3);
        assertEquals(Arrays.asList("com.example.parent", "com.example.perceptible", "Memory Manager"),
                rows(tasks, R.id.process_name));
    }

    /** The task manager page of the main screen, with the phone's own process and another. */
    private ListView taskPage(MemoryManagerLite activity) throws Exception {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Lets the looper settle after the page switch, before menus and rows are read.
        await(() -> true);
        return (ListView) activity.findViewById(R.id.task_list);
    }

    /**
     * A process named com.example.parent on the JVM's parent pid, which stays alive, so its /proc
     * files can be read.
     */
    private static ActivityManager.RunningAppProcessInfo parent(int importance) {
        return Phone.process("com.example.parent", (int) ProcessHandle.current().parent().get().pid(),
                importance);
    }

    @Test
    public void sortDialogResortsAndRemembers() throws Exception {
        Phone.report(parent(400));
        ListView tasks = taskPage(lite());
        // Item 1 on this page is Sort.
        Phone.clickMenu(controller.get(), 1);
        AppDialog sort = Phone.dialog();
        // Picking Name and pressing the negative button sorts descending, so Memory Manager
        // precedes com.example.parent, m coming after c without regard to case, and the choice is
        // stored as NAME_DESCENDING.
        Phone.tapRow(sort, "Name");
        Phone.press(sort, false);
        assertEquals(Arrays.asList("Memory Manager", "com.example.parent"), rows(tasks, R.id.process_name));
        assertEquals("NAME_DESCENDING", prefs().getString("task_manager_sort_type", null));
        // The own process shows Active and the parent, at importance 400, Inactive.
        assertEquals(Arrays.asList("Active", "Inactive"), rows(tasks, R.id.process_detail));
    }

    @Test
    public void filtersHideRowsAndResetShowsThem() throws Exception {
        Phone.report(parent(400));
        ListView tasks = taskPage(lite());
        // Item 5 opens a dialog with a Background row; choosing it and confirming hides the
        // parent, leaving the own row.
        Phone.clickMenu(controller.get(), 5);
        Phone.tapRow(Phone.dialog(), "Background");
        Phone.press(Phone.dialog(), true);
        assertEquals(Arrays.asList("Memory Manager"), rows(tasks, R.id.process_name));
        // Item 2 shows both rows again.
        Phone.clickMenu(controller.get(), 2);
        assertEquals(2, tasks.getCount());
        Phone.clickMenu(controller.get(), 3);
        Phone.tapRow(Phone.dialog(), "Active");
        Phone.press(Phone.dialog(), true);
        assertEquals(Arrays.asList("com.example.parent"), rows(tasks, R.id.process_name));
        // With the Active choice from item 3 still in force, the Foreground application choice
        // through item 4 leaves no rows; item 2 then brings both back.
        Phone.clickMenu(controller.get(), 4);
        Phone.tapRow(Phone.dialog(), "Foreground application");
        Phone.press(Phone.dialog(), true);
        assertEquals(0, tasks.getCount());
        Phone.clickMenu(controller.get(), 2);
        assertEquals(2, tasks.getCount());
    }

    @Test
    public void refreshRateDialogStoresTheRate() throws Exception {
        Phone.report();
        taskPage(lite());
        Phone.clickMenu(controller.get(), 6);
        // Tapping the row stores the rate at once, with no button press; 1 second is kept as 1000
        // ms.
        Phone.tapRow(Phone.dialog(), "1 second");
        assertEquals(1000, prefs().getInt("task_manager_refresh_rate", 0));
    }

    /**
     * Returns the first whitespace-separated token after the key, which for the Uid and Gid lines
     * of /proc status is the real id; null when the key is absent.
     */
    private static String status(long pid, String key) throws Exception {
        for (String line : Files.readAllLines(Paths.get("/proc/" + pid + "/status"))) {
            if (line.startsWith(key + ":")) {
                return line.substring(key.length() + 1).trim().split("\\s+")[0];
            }
        }
        return null;
    }

    @Test
    public void rowPopupShowsDetailsAndOomAdjIsSetThroughSu() throws Exception {
        // A time-based suffix gives the child a name no other row has, so lookup by name finds
        // only it.
        String name = "mmtest" + System.nanoTime() % 100000;
        Process child = Phone.startProcess(name);
        try {
            Phone.report(Phone.process(name, (int) child.pid(), 400));
            ListView tasks = taskPage(lite());
            // Clicking the inner process_row view opens the row's popup, not the action dialog
            // that a list item click opens.
            Phone.row(tasks, R.id.process_name, name).findViewById(R.id.process_row).performClick();
            Phone.tapPopup("Details");
            View details = Phone.dialog().findViewById(R.id.dialogCustom);
            assertEquals(Long.toString(child.pid()), Phone.text(details, R.id.process_id));
            assertEquals("sleeping", Phone.text(details, R.id.process_state));
            assertEquals(status(child.pid(), "Uid"), Phone.text(details, R.id.process_uid));
            assertEquals(status(child.pid(), "Gid"), Phone.text(details, R.id.process_gid));
            assertEquals("1", Phone.text(details, R.id.process_threads));
            // The Details dialog must show the kernel's current oom_adj for the child.
            assertEquals(new String(Files.readAllBytes(Paths.get("/proc/" + child.pid() + "/oom_adj"))).trim(),
                    Phone.text(details, R.id.process_oom_adj));
            Phone.press(Phone.dialog(), false);
            Phone.row(tasks, R.id.process_name, name).findViewById(R.id.process_row).performClick();
            // The new value is checked in a fresh Details dialog, so it must reach the kernel's
            // oom_adj for the child, not only the row.
            Phone.tapPopup("Set oom_adj to -17");
            Phone.row(tasks, R.id.process_name, name).findViewById(R.id.process_row).performClick();
            Phone.tapPopup("Details");
            assertEquals("-17", Phone.text(Phone.dialog().findViewById(R.id.dialogCustom), R.id.process_oom_adj));
        } finally {
            child.destroy();
        }
    }

    /**
     * Clicks the list item at the row's adapter position, which opens the action dialog with
     * Ignore, Launch, App settings, Uninstall and Kill rows.
     */
    private static void tapTask(ListView tasks, String label) throws Exception {
        View row = Phone.row(tasks, R.id.process_name, label);
        shadowOf(tasks).performItemClick(tasks.getPositionForView(row));
        await(() -> true);
    }

    @Test
    public void actionDialogTogglesIgnoreStartsIntentsAndKills() throws Exception {
        Phone.installSettings();
        Phone.report(parent(400));
        ListView tasks = taskPage(lite());
        Activity activity = controller.get();
        tapTask(tasks, "com.example.parent");
        Phone.tapRow(Phone.dialog(), "Ignore / unignore");
        // The ignore list is stored as one string of names separated by semicolons.
        assertTrue(Arrays.asList(prefs().getString("task_manager_ignore_list", "").split(";"))
                .contains("com.example.parent"));
        // An ignored row shows the process_whitelisted badge.
        View badge = Phone.row(tasks, R.id.process_name, "com.example.parent").findViewById(R.id.process_whitelisted);
        assertEquals(View.VISIBLE, badge.getVisibility());
        tapTask(tasks, "com.example.parent");
        Phone.tapRow(Phone.dialog(), "Ignore / unignore");
        assertFalse(prefs().getString("task_manager_ignore_list", "").contains("com.example.parent"));
        tapTask(tasks, "Memory Manager");
        Phone.tapRow(Phone.dialog(), "Launch");
        assertEquals(MemoryManagerLite.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapTask(tasks, "Memory Manager");
        Phone.tapRow(Phone.dialog(), "App settings");
        assertEquals("package:" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString().replace("pkg:", "package:"));
        tapTask(tasks, "Memory Manager");
        Phone.tapRow(Phone.dialog(), "Uninstall");
        assertEquals(Intent.ACTION_DELETE, shadowOf(activity).getNextStartedActivity().getAction());
        tapTask(tasks, "com.example.parent");
        Phone.tapRow(Phone.dialog(), "Kill");
        // Kill removes the parent's row, leaving the own one.
        assertEquals(Arrays.asList("Memory Manager"), rows(tasks, R.id.process_name));
    }

    private static void longPress(ListView tasks, String label) throws Exception {
        View row = Phone.row(tasks, R.id.process_name, label);
        int position = tasks.getPositionForView(row);
        // Calls the long-click listener directly, passing the position as the id too.
        tasks.getOnItemLongClickListener().onItemLongClick(tasks, row, position, position);
        await(() -> true);
    }

    /** The platform's action mode that the select item started, with its menu. */
    private static android.view.ActionMode actionMode(Activity activity) throws Exception {
        // Reads the decor view's private mPrimaryActionMode field by reflection; the test depends
        // on that platform field name.
        View decor = activity.getWindow().getDecorView();
        java.lang.reflect.Field mode = decor.getClass().getDeclaredField("mPrimaryActionMode");
        mode.setAccessible(true);
        return (android.view.ActionMode) mode.get(decor);
    }

    private static void clickActionItem(android.view.ActionMode mode, int id) throws Exception {
        Menu menu = mode.getMenu();
        // Runs the item as if it were tapped, with no flags.
        menu.performIdentifierAction(id, 0);
        await(() -> true);
    }

    @Test
    public void longPressAndKillAllKeepIgnoredRows() throws Exception {
        // com.example.other sits at pid 1 with importance 300, beside the parent at 400.
        Phone.report(parent(400), Phone.process("com.example.other", 1, 300));
        ListView tasks = taskPage(lite());
        Activity activity = controller.get();
        // A long press kills that row alone.
        longPress(tasks, "com.example.other");
        assertEquals(Arrays.asList("com.example.parent", "Memory Manager"), rows(tasks, R.id.process_name));
        // Kill all leaves only the own row, and the shadow's background package records
        // com.example.parent as the last package passed to killBackgroundProcesses.
        Phone.clickMenu(activity, 15);
        assertEquals(Arrays.asList("Memory Manager"), rows(tasks, R.id.process_name));
        assertEquals("com.example.parent", shadowOf((ActivityManager) activity
                .getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    }

    @Test
    public void selectModeKillsTheSelectedRows() throws Exception {
        Phone.report(parent(400), Phone.process("com.example.other", 1, 300));
        ListView tasks = taskPage(lite());
        Activity activity = controller.get();
        // Item 10 starts the platform action mode; items 11 and 12 are pressed in it,
        // com.example.other is then selected, and item 8 kills only that row.
        Phone.clickMenu(activity, 10);
        android.view.ActionMode mode = actionMode(activity);
        clickActionItem(mode, 11);
        clickActionItem(mode, 12);
        shadowOf(tasks).performItemClick(tasks.getPositionForView(
                Phone.row(tasks, R.id.process_name, "com.example.other")));
        await(() -> true);
        clickActionItem(mode, 8);
        assertEquals(Arrays.asList("com.example.parent", "Memory Manager"), rows(tasks, R.id.process_name));
    }

    @Test
    public void rootKillEndsTheProcess() throws Exception {
        // With this flag set, a long press must end the real child.
        prefs().edit().putBoolean("let_chuck_norris_kill_your_tasks", true).commit();
        String name = "mmkill" + System.nanoTime() % 100000;
        Process child = Phone.startProcess(name);
        try {
            Phone.report(Phone.process(name, (int) child.pid(), 400));
            ListView tasks = taskPage(lite());
            longPress(tasks, name);
            // waitFor returns true only if the child has exited within ten seconds.
            assertTrue(child.waitFor(10, java.util.concurrent.TimeUnit.SECONDS));
        } finally {
            child.destroy();
        }
    }

    @Test
    public void settingsScreenPreferencesAreReadOnRestart() throws Exception {
        Phone.report(Phone.process("system", 1, 100));
        ListView tasks = taskPage(lite());
        // Only the own row shows while system processes are hidden.
        assertEquals(1, tasks.getCount());
        TaskManagerPrefs settings = Robolectric.buildActivity(TaskManagerPrefs.class).setup().get();
        ListView list = settings.getListView();
        // The settings screen lists three preferences; one click each turns two flags from false
        // to true and color_process_type from its default true to false.
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            shadowOf(list).performItemClick(i);
        }
        assertTrue(prefs().getBoolean("let_chuck_norris_kill_your_tasks", false));
        assertTrue(prefs().getBoolean("show_system_processes_in_task_manager", false));
        assertFalse(prefs().getBoolean("color_process_type", true));
        // The restart cycle makes the activity read the preferences again, so the system entry now
        // appears.
        controller.pause().stop().restart().start().resume();
        await(() -> tasks.getCount() == 2);
        assertEquals(Arrays.asList("Memory Manager", "system"), rows(tasks, R.id.process_name));
    }

    @Test
    public void taskManagerActivityLoadsOnItsOwn() throws Exception {
        Phone.report();
        controller = Robolectric.buildActivity(TaskManagerActivity.class).setup();
        ListView tasks = (ListView) controller.get().findViewById(R.id.task_list);
        await(() -> tasks.getCount() > 0);
        // The standalone activity asks for the window's progress feature.
        assertTrue(controller.get().getWindow().hasFeature(Window.FEATURE_PROGRESS));
        // Its only row, the own process, shows Active.
        assertEquals(Arrays.asList("Active"), rows(tasks, R.id.process_detail));
    }
}
