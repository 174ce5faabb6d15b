package com.valdaza.apps.memory.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.valdaza.apps.memory.manager.activities.MemoryManagerLite;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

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
}
