/*
 * Applies the input mode dialog: dismisses it, saves the colorize flag so the next MinfreeManager
 * reads it, then switches to the mode at pendingViewIndex, whose refreshView rebuilds the rows and
 * saves the mode itself.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ViewModeListener implements DialogInterface.OnClickListener {
    final MinfreeManager manager;
    private final MinfreeInputType[] modes;

    ViewModeListener(MinfreeManager manager, MinfreeInputType[] modes) {
        this.manager = manager;
        this.modes = modes;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SharedPreferences.Editor editor = manager.prefs.edit();
        editor.putBoolean("colorize_minfree_by_oom_group", manager.colorizeByGroup);
        editor.commit();
        manager.setViewMode(modes[manager.pendingViewIndex]);
    }
}
