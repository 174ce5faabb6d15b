package com.valdaza.apps.memory.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.valdaza.apps.dialog.AppDialog;
import com.valdaza.apps.dialog.ListItem;

import com.valdaza.apps.memory.manager.activities.MemoryManagerLite;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the phone reports to the app: its own task, the running processes (real pids of this
 * machine, so /proc is read for real) and their memory, as the system's activity service would.
 */
public final class Phone {

    public static final int OWN_PID = (int) ProcessHandle.current().pid();

    private Phone() {
    }

    public static ActivityManager.RunningAppProcessInfo process(String name, int pid, int importance) {
        ActivityManager.RunningAppProcessInfo info =
                new ActivityManager.RunningAppProcessInfo(name, pid, null);
        info.importance = importance;
        return info;
    }

    /** The app's own task and process plus the given processes, with their resident memory. */
    public static void report(ActivityManager.RunningAppProcessInfo... others) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = new ComponentName(app, MemoryManagerLite.class);
        task.numActivities = 1;
        task.numRunning = 1;
        shadowOf(am).setTasks(Arrays.asList(task));
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(process(app.getPackageName(), OWN_PID, 100));
        processes.addAll(Arrays.asList(others));
        shadowOf(am).setProcesses(processes);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        shadowOf(am).setMemoryInfo(memory);
    }

    /** VmRSS of a process of this machine, in kB; 0 when it is gone. */
    static int residentKb(int pid) {
        try {
            for (String line : Files.readAllLines(Paths.get("/proc/" + pid + "/status"))) {
                if (line.startsWith("VmRSS:")) {
                    return Integer.parseInt(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (Exception gone) {
            // a process that ended reports no memory
        }
        return 0;
    }

    /** Runs the main looper until the condition holds, while the app's threads work. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on screen. */
    public static AppDialog dialog() {
        return (AppDialog) ShadowDialog.getLatestDialog();
    }

    /** The text of view id in the dialog on screen. */
    public static String dialogText(int id) {
        return text(dialog().findViewById(android.R.id.content), id);
    }

    /** Taps the dialog's list row with this title. */
    public static void tapRow(AppDialog dialog, String title) throws InterruptedException {
        ListView list = (ListView) dialog.findViewById(R.id.dialogList);
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(((ListItem) list.getItemAtPosition(i)).title)) {
                shadowOf(list).performItemClick(i);
                await(() -> true);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Presses the dialog's positive or negative button. */
    public static void press(AppDialog dialog, boolean positive) throws InterruptedException {
        dialog.findViewById(positive ? R.id.dialogPositive : R.id.dialogNegative).performClick();
        await(() -> true);
    }

    /** The text of view textId in each row of the list. */
    public static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(text(adapter.getView(i, null, list), textId));
        }
        return texts;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The options menu, made the way the window makes it. */
    public static Menu menu(Activity activity) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    public static void clickMenu(Activity activity, int id) throws InterruptedException {
        menu(activity);
        shadowOf(activity).clickMenuItem(id);
        await(() -> true);
    }

    /** Starts a process of this machine under a name no other process has; it sleeps. */
    public static Process startProcess(String name) throws Exception {
        java.nio.file.Path copy = Paths.get(System.getProperty("java.io.tmpdir"), name);
        Files.copy(Paths.get("/bin/sleep"), copy, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        copy.toFile().setExecutable(true);
        Process process = new ProcessBuilder(copy.toString(), "300").start();
        copy.toFile().deleteOnExit();
        java.nio.file.Path stat = Paths.get("/proc/" + process.pid() + "/stat");
        for (int i = 0; i < 100 && !new String(Files.readAllBytes(stat)).contains(") S "); i++) {
            Thread.sleep(20);
        }
        return process;
    }

    /** Taps the row of the popup on screen that has this title. */
    public static void tapPopup(String title) throws InterruptedException {
        ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (((TextView) row.getChildAt(1)).getText().toString().equals(title)) {
                row.performClick();
                await(() -> true);
                return;
            }
        }
        throw new AssertionError("no popup row " + title);
    }

    /** The row of the list that shows this text in view textId. */
    public static View row(ListView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), textId).equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The phone's Settings app, whose icon the app-info actions show. */
    public static void installSettings() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setApplicationIcon("com.android.settings", new ColorDrawable(0xff607d8b));
    }
}
