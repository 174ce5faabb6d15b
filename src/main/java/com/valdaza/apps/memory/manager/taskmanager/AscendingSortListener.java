package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

import com.valdaza.apps.memory.manager.process.SortDirection;

/**
 * Sets ascending order. The list is re-sorted now only when sortNow is set; otherwise only
 * the order is stored.
 */
final class AscendingSortListener implements DialogInterface.OnClickListener {
    final TaskManagerController owner;

    AscendingSortListener(TaskManagerController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TaskManagerController.applySortDirection(owner, SortDirection.ASCENDING);
        if (owner.sortNow) {
            owner.sortTasks();
        }
    }
}
