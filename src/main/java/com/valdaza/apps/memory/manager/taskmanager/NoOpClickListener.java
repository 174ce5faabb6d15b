/*
 * Dialog button handler whose onClick does nothing. The MinfreeManager it holds is not used.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final MinfreeManager owner;

    NoOpClickListener(MinfreeManager manager) {
        owner = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
