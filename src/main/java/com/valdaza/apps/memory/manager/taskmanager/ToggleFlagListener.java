/*
 * Copies a checkbox state into MinfreeManager.colorizeByGroup. Nothing is saved or redrawn here.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.widget.CompoundButton;

final class ToggleFlagListener implements CompoundButton.OnCheckedChangeListener {
    final MinfreeManager owner;

    ToggleFlagListener(MinfreeManager manager) {
        owner = manager;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.colorizeByGroup = isChecked;
    }
}
