package com.valdaza.apps.memory.manager.process;

import com.valdaza.apps.memory.manager.model.RunningAppInfo;

/**
 * Notifications from process actions. The package's runnables invoke these on whatever thread runs
 * them.
 */
public interface ProcessCallback {

    void onComplete();

    void onPidKilled(int pid);
    
    void onProcessKilled(int pid, RunningAppInfo item);

    void onRefresh();
}
