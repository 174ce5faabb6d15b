/*
 * Single-choice handler that records the tapped index in pendingViewIndex. It leaves the dialog
 * open.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

final class SelectIndexListener implements DialogInterface.OnClickListener {
    final MinfreeManager owner;

    SelectIndexListener(MinfreeManager manager) {
        owner = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.pendingViewIndex = which;
    }
}
