package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

import com.valdaza.apps.memory.manager.process.SortDirection;

/**
 * Sets descending order. The list is re-sorted now only when sortNow is set; otherwise only
 * the order is stored.
 */
final class DescendingSortListener implements DialogInterface.OnClickListener {
    final TaskManagerController owner;

    DescendingSortListener(TaskManagerController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TaskManagerController.applySortDirection(owner, SortDirection.DESCENDING);
        if (owner.sortNow) {
            owner.sortTasks();
        }
    }
}
