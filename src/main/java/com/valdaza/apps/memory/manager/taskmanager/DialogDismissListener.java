/*
 * Dialog button handler that only dismisses the dialog. The MinfreeManager it keeps is not used by
 * onClick.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final MinfreeManager owner;

    DialogDismissListener(MinfreeManager manager) {
        owner = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
