/*
 * Writes each multi-choice toggle into the caller's boolean array, indexed by item position.
 * Because the array is shared by reference, the caller sees each change.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    private final boolean checked[];
    final TaskManagerController owner;

    MultiChoiceListener(TaskManagerController controller, boolean booleans[]) {
        owner = controller;
        checked = booleans;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }
}
