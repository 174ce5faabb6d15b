/*
 * Dialog button handler that just dismisses the dialog. Its MinfreeManager reference is not used
 * by onClick.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

final class MinfreeDialogDismissListener implements DialogInterface.OnClickListener {
    final MinfreeManager owner;

    MinfreeDialogDismissListener(MinfreeManager manager) {
        owner = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
