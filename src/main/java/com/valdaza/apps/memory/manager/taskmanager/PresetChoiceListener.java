/*
 * Stores the tapped row of the presets dialog in the manager's selectedPreset, an index into the
 * titles and data lists that onClick built.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

final class PresetChoiceListener implements DialogInterface.OnClickListener {
    final MinfreeManager manager;

    PresetChoiceListener(MinfreeManager minfreeManager) {
        this.manager = minfreeManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        manager.selectedPreset = which;
    }
}
