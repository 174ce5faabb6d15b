/*
 * Builds the list of running app processes. loadProcesses queries ActivityManager for tasks,
 * services and processes. For each process with nonzero PSS it resolves a label and icon, assigns
 * a category, reads oom_adj and the /proc stat and status, and wraps it all in a RunningAppInfo.
 * The list is sorted by the given key before it is returned. Progress goes to an optional callback
 * through a Handler created in the constructor.
 */
package com.valdaza.apps.memory.manager.process;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.Formatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.valdaza.apps.DrawableIds;
import com.valdaza.apps.memory.manager.model.RunningAppInfo;
import com.valdaza.apps.memory.manager.taskmanager.IgnoreListView;

public final class ProcessManager {

    /**
     * Matched with startsWith, so "android" also covers names such as "android.process.media", and
     * "system" covers "system_server".
     */
    public static final String[] systemProcessPrefixes = { "com.android",
            "android", "com.google.process", "com.motorola",
            "com.nuance.android", "system" };

    private Context context;
    private ActivityManager activityManager;
    private PackageManager packageManager;
    private SharedPreferences preferences;
    private Resources resources;
    /**
     * Created on the constructing thread, so that thread must have a Looper; every callback
     * runnable is posted to it and runs there.
     */
    private Handler handler;

    public ProcessManager(Context context) {
        this.context = context;
        resources = context.getResources();
        handler = new Handler();
        packageManager = context.getPackageManager();
        activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * getTotalPss reports kilobytes, so each entry is multiplied by 1024 to give bytes: 20480 KB
     * gives 20,971,520 bytes. The array holds one entry per requested pid, here one.
     */
    private ProcessMemory getProcessMemory(RunningAppProcessInfo process) {
        int pid = process.pid;
        ProcessMemory processMemory = new ProcessMemory(this);
        String summaryText;
        long pss = 0;

        Debug.MemoryInfo[] memInfo = activityManager
                .getProcessMemoryInfo(new int[] { pid });
        for (Debug.MemoryInfo meminfo : memInfo) {
            pss += meminfo.getTotalPss() * 1024;
        }
        summaryText = Formatter.formatFileSize(context, pss);
        processMemory.setPss(pss);
        processMemory.setSummaryText(summaryText);
        return processMemory;
    }

    /**
     * Keeps only tasks with at least one running activity; Integer.MAX_VALUE asks for as many
     * tasks as the system returns.
     */
    private List getActiveTasks() {
        List<RunningTaskInfo> taskList = activityManager
                .getRunningTasks(Integer.MAX_VALUE);
        List<RunningTaskInfo> activeTaskList = new ArrayList<RunningTaskInfo>();

        for (RunningTaskInfo task : taskList) {
            if (task.numRunning > 0)
                activeTaskList.add(task);
        }
        return activeTaskList;
    }

    /**
     * True when processName starts with any prefix; the loop goes on after a match and returns
     * once every prefix is checked, so "com.android.phone" matches "com.android".
     */
    private static boolean isSystemProcess(String processName) {
        boolean flag = false;
        String[] prefixes = systemProcessPrefixes;
        int count = prefixes.length;
        for (int j = 0;; ++j) {
            if (j >= count)
                return flag;
            String prefix = prefixes[j];
            if (!processName.startsWith(prefix))
                continue;
            flag = true;
        }
    }

    /**
     * Compares the package of each task's base activity, the activity that started the task, with
     * packageName.
     */
    private static boolean isTaskRunning(List tasks, String packageName) {
        for (RunningTaskInfo task : (List<RunningTaskInfo>) tasks) {
            if (packageName.equals(task.baseActivity.getPackageName()))
                return true;
        }
        return false;
    }

    /**
     * Matches by package, so every process of an app that has a running service counts, not only
     * the service's own process.
     */
    private static boolean hasRunningService(List services, String packageName) {
        for (RunningServiceInfo service : (List<RunningServiceInfo>) services) {
            if (packageName.equals(service.service.getPackageName()))
                return true;
        }
        return false;
    }

    public final List loadProcesses(SortKey sortKey) {
        return loadProcesses(sortKey, null);
    }

    /**
     * Does all queries and /proc reads on the calling thread. With a callback, runnables are
     * posted in order: one at the start, one with the process count, one per added app with its
     * position, and one with the sorted list.
     */
    public final List loadProcesses(SortKey sortKey, ProcessCallback callback) {
        if (callback != null) {
            handler.post(new NoArgCallbackRunnable(this, callback));
        }
        List<RunningAppInfo> procInfoList = new ArrayList<RunningAppInfo>();
        List<RunningTaskInfo> activeTasks = getActiveTasks();
        List<RunningServiceInfo> runningServices = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        List<RunningAppProcessInfo> runningProcs = activityManager
                .getRunningAppProcesses();
        // Counts every reported process, including ones skipped later, so progress positions run
        // up to this value.
        int procListCount = runningProcs.size();
        Drawable defIcon = resources.getDrawable(DrawableIds.ic_default_app);
        List<?> ignoreList = Arrays
                .asList(IgnoreListView.getIgnoreList(preferences));

        if (callback != null) {
            handler.post(new IntCallbackRunnable(this, callback, procListCount));
        }

        for (int i = 0; i < procListCount; ++i) {
            RunningAppProcessInfo procInfo = runningProcs.get(i);
            String processName = procInfo.processName;
            // The package is the process name up to the first colon: "com.example.app:remote"
            // gives "com.example.app".
            String packageName = processName.split(":")[0];
            boolean system = isSystemProcess(processName);
            boolean running = isTaskRunning(activeTasks, packageName);
            boolean serviceRunning = hasRunningService(runningServices,
                    packageName);
            ProcessMemory memory = getProcessMemory(procInfo);
            PackageInfo pkgInfo = null;

            // Skip processes that report no memory
            if (memory.getPss() == 0)
                continue;

            String label;
            Drawable icon;
            if (processName.equals("system"))
                packageName = "android";

            try {
                pkgInfo = packageManager.getPackageInfo(packageName, 0);
                ApplicationInfo appInfo = pkgInfo.applicationInfo;

                label = appInfo.loadLabel(packageManager).toString();
                // A secondary process gets its suffix, colon included, appended to the app label:
                // label "Example" and process "com.example.app:remote" give "Example:remote".
                if (processName.contains(":"))
                    label = label
                            + processName.substring(processName
                                    .lastIndexOf(":"));

                try {
                    icon = appInfo.loadIcon(packageManager);
                } catch (OutOfMemoryError e) {
                    icon = defIcon;
                }
            } catch (NameNotFoundException e) {
                // An unknown package keeps pkgInfo null and falls back to the process name and the
                // default icon.
                label = processName;
                icon = defIcon;
            }

            // The first match wins: system, then a running service of the package, then an active
            // task, else inactive; a system process with a service is still SYSTEM.
            ProcessCategory category;
            if (system) {
                category = ProcessCategory.SYSTEM;
            } else if (serviceRunning) {
                category = ProcessCategory.SERVICE;
            } else if (running) {
                category = ProcessCategory.ACTIVE;
            } else {
                category = ProcessCategory.INACTIVE;
            }

            ProcessDetails processDetails = new ProcessDetails();
            // A failed read returns -16, which lands in the foreground band below.
            int oomAdj = OomAdjReader.readOomAdj(Integer.toString(procInfo.pid));
            ProcessImportance importance;
            // Values from -16 to 0 count as foreground. Then 1 is visible, 2 secondary server, 3–7
            // hidden, 8–14 content provider, 15 empty and -17 excluded; anything else, such as 16
            // or -20, is foreground too.
            if (oomAdj < -16 || oomAdj > 0) {
                if (oomAdj == 1) {
                    importance = ProcessImportance.VISIBLE_APPLICATION;
                } else if (oomAdj == 2) {
                    importance = ProcessImportance.SECONDARY_SERVER;
                } else if (oomAdj >= 3 && oomAdj <= 7) {
                    importance = ProcessImportance.HIDDEN_APPLICATION;
                } else if (oomAdj >= 8 && oomAdj <= 14) {
                    importance = ProcessImportance.CONTENT_PROVIDER;
                } else if (oomAdj == 15) {
                    importance = ProcessImportance.EMPTY_APPLICATION;
                } else if (oomAdj == -17) {
                    importance = ProcessImportance.EXCLUDED_APPLICATION;
                } else {
                    importance = ProcessImportance.FOREGROUND_APPLICATION;
                }
            } else {
                importance = ProcessImportance.FOREGROUND_APPLICATION;
            }
            OomState oomState = new OomState();
            oomState.setOomAdj(oomAdj);
            oomState.setImportance(importance);
            ProcStat procStat = ProcStatReader.readProcStat(context,
                    Integer.toString(procInfo.pid));
            ProcStatus procStatus = ProcStatusReader.readProcStatus(Integer
                    .toString(procInfo.pid));
            processDetails.setOomState(oomState);
            processDetails.setStat(procStat);
            processDetails.setStatus(procStatus);

            RunningAppInfo app = new RunningAppInfo(procInfo, pkgInfo,
                    category, memory, processDetails, label, icon);
            if (ignoreList.contains(processName))
                app.setWhitelisted(true);
            procInfoList.add(app);

            if (callback != null) {
                // i + 1 is the position in the system list, so skipped processes leave gaps: if
                // process 3 of 10 has zero PSS, positions 1, 2, 4 and so on are posted.
                handler.post(new IntItemCallbackRunnable(this, callback, i + 1,
                        app));
            }
        }

        ProcessSorter.sort(procInfoList, sortKey);
        if (callback != null) {
            handler.post(new ListCallbackRunnable(this, callback, procInfoList));
        }

        return procInfoList;
    }
}
