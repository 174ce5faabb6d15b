/*
 * On confirm, rebuilds the controller's shownImportances from the checked boxes and reapplies the
 * filters.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.DialogInterface;

final class ValueChoiceListener implements DialogInterface.OnClickListener {
    private final int count;
    private final boolean[] checked;
    final TaskManagerController owner;

    ValueChoiceListener(TaskManagerController controller, int itemCount, boolean checks[]) {
        owner = controller;
        count = itemCount;
        checked = checks;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Index i of checked maps to TaskManagerController.importanceLevels[i], so count must not
        // exceed either array's length. With nothing checked, the list stays empty when
        // applyFilters runs.
        owner.shownImportances.clear();
        for (int i = 0; i < count; i++) {
            if (checked[i]) {
                owner.shownImportances.add(TaskManagerController.importanceLevels[i]);
            }
        }
        owner.applyFilters();
    }
}
