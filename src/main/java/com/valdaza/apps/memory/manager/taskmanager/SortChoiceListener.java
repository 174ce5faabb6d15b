/*
 * Stores the tapped item index as the controller's sortColumn. It does not dismiss the dialog or
 * resort.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

final class SortChoiceListener implements DialogInterface.OnClickListener {
    final TaskManagerController owner;

    SortChoiceListener(TaskManagerController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.sortColumn = which;
    }
}
