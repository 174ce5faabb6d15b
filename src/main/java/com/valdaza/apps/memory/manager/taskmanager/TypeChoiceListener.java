/*
 * Writes each multi-choice toggle into the caller's boolean array at the tapped index. The array
 * is shared by reference, so the caller sees every change.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

final class TypeChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    private final boolean[] checked;
    final TaskManagerController owner;

    TypeChoiceListener(TaskManagerController controller, boolean[] booleans) {
        owner = controller;
        checked = booleans;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }
}
