/*
 * Click handler for a minfree row title that opens the group info dialog for that row's importance
 * group, using the MinfreeManager it was built with.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.view.View;

import com.valdaza.apps.memory.manager.model.MemoryUsage;

final class ItemClickListener implements View.OnClickListener {
    final MinfreeManager manager;
    private final MemoryUsage item;

    ItemClickListener(MinfreeManager manager, MemoryUsage item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        MinfreeManager.showGroupInfo(manager, item.getGroup());
    }
}
