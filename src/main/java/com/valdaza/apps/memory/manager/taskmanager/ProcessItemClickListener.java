/*
 * Handles a tap on a process row. In action mode the tap only flips the row's selection and
 * redraws. In embedded mode the process is ended right away and its row removed. Otherwise the
 * tapped entry goes to the controller's actionDialog.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.memory.manager.model.RunningAppInfo;
import com.valdaza.apps.memory.manager.process.ActionDialog;

/**
 * Tap behavior depends on mode. Action mode toggles the selection, embedded mode kills right away,
 * and otherwise the action dialog handles the tap.
 */
final class ProcessItemClickListener implements AdapterView.OnItemClickListener {
    final TaskManagerController owner;

    ProcessItemClickListener(TaskManagerController controller) {
        owner = controller;
    }

    @Override
    public final void onItemClick(AdapterView<?> p1, View v, int position, long id) {
        RunningAppInfo selectedEntry = owner.adapter.getEntry(position);
        if (owner.inActionMode) {
            selectedEntry.setSelected(!selectedEntry.isSelected());
            owner.adapter.notifyDataSetChanged();
        } else if (owner.embedded) {
            // The static killAnyTask flag picks killProcess or forceStop. Both are called with the
            // process name.
            if (TaskManagerController.killAnyTask) {
                ActionDialog.killProcess(selectedEntry.getProcessInfo().processName);
            } else {
                ActionDialog.forceStop(owner.context, selectedEntry.getProcessInfo().processName);
            }
            // The entry is removed from both the adapter's items and allTasks before the redraw,
            // and updateMemoryBar then recomputes the memory display.
            owner.adapter.getItems().remove(selectedEntry);
            owner.allTasks.remove(selectedEntry);
            owner.adapter.notifyDataSetChanged();
            owner.updateMemoryBar();
        } else {
            owner.actionDialog.show(selectedEntry);
        }
    }
}
