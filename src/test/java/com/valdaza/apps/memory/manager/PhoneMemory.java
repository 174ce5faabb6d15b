/*
 * Answers getProcessMemoryInfo, when installed as the shadow of ActivityManager, with each pid's
 * real VmRSS on this machine, so the task list shows memory of live processes.
 */
package com.valdaza.apps.memory.manager;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The phone's answer to getProcessMemoryInfo: each process's resident memory on this machine.
 */
@Implements(ActivityManager.class)
public class PhoneMemory extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            // Resident kB from Phone.residentKb goes into otherPss; a pid whose /proc status is
            // gone gives 0.
            infos[i].otherPss = Phone.residentKb(pids[i]);
        }
        return infos;
    }
}
