/*
 * Click handler tied to one MemoryUsage row. Each click passes that row's group to
 * MinfreeManager.showGroupInfo.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.view.View;

import com.valdaza.apps.memory.manager.model.MemoryUsage;

final class ApplyClickListener implements View.OnClickListener {
    /**
     * The row whose group is shown, fixed when the listener is created.
     */
    private final MemoryUsage memoryValues;
    final MinfreeManager owner;

    ApplyClickListener(MinfreeManager manager, MemoryUsage value) {
        owner = manager;
        memoryValues = value;
    }

    @Override
    public final void onClick(View v) {
        MinfreeManager.showGroupInfo(owner, memoryValues.getGroup());
    }
}
