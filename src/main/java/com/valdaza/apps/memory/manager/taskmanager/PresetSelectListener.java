/*
 * Handles confirming a minfree preset. The choice comes from owner.selectedPreset, not from the
 * clicked button index, and it reads labels and values as parallel lists.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.valdaza.apps.StringIds;

import java.util.List;

final class PresetSelectListener implements DialogInterface.OnClickListener {
    private final List labels;
    private final List values;
    final MinfreeManager owner;

    PresetSelectListener(MinfreeManager manager, List labels, List values) {
        owner = manager;
        this.labels = labels;
        this.values = values;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // When the selected label is the preset_current string, its value is only saved as
        // custom_minfree_preset. Every other preset is written straight through applyMinfree.
        if (((String) labels.get(owner.selectedPreset)).equals(owner.context.getString(StringIds.preset_current))) {
            SharedPreferences.Editor editor = owner.prefs.edit();
            editor.putString("custom_minfree_preset", (String) values.get(owner.selectedPreset));
            editor.commit();
        } else
            owner.applyMinfree((String) values.get(owner.selectedPreset));
    }
}
