package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

/**
 * Only records the tapped row in selectedPreset. It applies nothing itself.
 */
final class PresetSelectListener2 implements DialogInterface.OnClickListener {
    final MinfreeManager manager;

    PresetSelectListener2(MinfreeManager minfreeManager) {
        this.manager = minfreeManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        manager.selectedPreset = which;
    }
}
