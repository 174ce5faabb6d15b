/*
 * Copies a checkbox into the controller's sortNow flag. The ascending and descending listeners
 * read this flag to decide whether to resort immediately.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.widget.CompoundButton;

final class ShowSwitchListener implements  CompoundButton.OnCheckedChangeListener {
    final TaskManagerController owner;

    ShowSwitchListener(TaskManagerController controller) {
        owner = controller;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.sortNow = isChecked;
    }
}
