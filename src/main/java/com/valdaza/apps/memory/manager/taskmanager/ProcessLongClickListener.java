/*
 * Long press ends the pressed process at once, unless the controller is in action mode. It uses
 * the same killProcess-or-forceStop choice and the same list cleanup as an embedded tap.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.memory.manager.model.RunningAppInfo;
import com.valdaza.apps.memory.manager.process.ActionDialog;

final class ProcessLongClickListener implements AdapterView.OnItemLongClickListener {
    final TaskManagerController owner;

    ProcessLongClickListener(TaskManagerController controller) {
        owner = controller;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> p1, View v, int position, long id) {
        // In action mode this returns false, so the long press is not consumed.
        if (!owner.inActionMode) {
            RunningAppInfo selectedEntry = owner.adapter.getEntry(position);
            if (TaskManagerController.killAnyTask) {
                ActionDialog.killProcess(selectedEntry.getProcessInfo().processName);
            } else {
                ActionDialog.forceStop(owner.context, selectedEntry.getProcessInfo().processName);
            }
            owner.adapter.getItems().remove(selectedEntry);
            owner.allTasks.remove(selectedEntry);
            owner.adapter.notifyDataSetChanged();
            owner.updateMemoryBar();
            // Returning true consumes the long press.
            return true;
        }
        return false;
    }
}
