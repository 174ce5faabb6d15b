/*
 * Turns the confirmed category checkboxes into the controller's shownCategories list and its
 * showSystem flag, persists showSystem, and then refilters.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.valdaza.apps.memory.manager.process.ProcessCategory;

/**
 * count must not exceed the lengths of checked or categories, which are parallel by index.
 */
final class SystemProcessFilterListener implements DialogInterface.OnClickListener {
    private final int count;
    private final boolean[] checked;
    private final ProcessCategory[] categories;
    final TaskManagerController owner;

    SystemProcessFilterListener(TaskManagerController controller, int itemCount, boolean[] checked, ProcessCategory[] categories) {
        owner = controller;
        count = itemCount;
        this.checked = checked;
        this.categories = categories;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The list is cleared first, so unchecked categories drop out and an empty selection
        // leaves it empty.
        owner.shownCategories.clear();
        for (int i = 0; i < count; i++) {
            if (checked[i]) {
                owner.shownCategories.add(categories[i].toString());
            }
            // showSystem follows the SYSTEM box whether it is checked or not. If SYSTEM is not
            // among the first count categories, the old value stays and is saved again.
            if (categories[i] == ProcessCategory.SYSTEM) {
                owner.showSystem = checked[i];
            }
        }
        SharedPreferences.Editor editor = owner.prefs.edit();
        editor.putBoolean("show_system_processes_in_task_manager", owner.showSystem);
        editor.commit();
        owner.applyFilters();
    }
}
