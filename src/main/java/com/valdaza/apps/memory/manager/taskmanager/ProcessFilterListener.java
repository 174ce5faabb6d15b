package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

import com.valdaza.apps.memory.manager.process.ProcessImportance;

/**
 * Rebuilds shownGroups from the checked boxes, stored by enum name, then refilters.
 */
final class ProcessFilterListener implements DialogInterface.OnClickListener {
    private final int count;
    private final boolean checked[];
    private final ProcessImportance[] groups;
    final TaskManagerController owner;

    ProcessFilterListener(TaskManagerController controller,
                          int itemCount, boolean[] checks, ProcessImportance[] groups) {
        owner = controller;
        count = itemCount;
        checked = checks;
        this.groups = groups;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.shownGroups.clear();
        // count must not exceed the lengths of checked or groups. Nothing checked leaves
        // shownGroups empty.
        for (int i = 0; i < count; i++) {
            if (checked[i]) {
                owner.shownGroups.add(groups[i].toString());
            }
        }
        owner.applyFilters();
    }
}
