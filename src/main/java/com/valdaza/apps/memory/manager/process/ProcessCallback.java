/*
 * Listener for process loading: a start signal, a count, each loaded item with its index, then
 * completion.
 */
package com.valdaza.apps.memory.manager.process;

import com.valdaza.apps.memory.manager.model.RunningAppInfo;

public interface ProcessCallback {

    void onStart();

    void onProcessCount(int count);
    
    void onProcessLoaded(int index, RunningAppInfo item);

    void onListLoaded();
}
