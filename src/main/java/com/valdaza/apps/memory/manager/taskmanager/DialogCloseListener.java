/*
 * Dialog button handler that only closes the dialog. The stored TaskManagerController is not used
 * by onClick.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {
    final TaskManagerController owner;

    DialogCloseListener(TaskManagerController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
