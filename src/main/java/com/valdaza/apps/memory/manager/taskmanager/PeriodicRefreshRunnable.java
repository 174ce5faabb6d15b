/*
 * Runnable that reapplies the controller's filters. It does nothing while the controller is in
 * action mode.
 */
package com.valdaza.apps.memory.manager.taskmanager;

final class PeriodicRefreshRunnable implements Runnable {
    final TaskManagerController owner;

    PeriodicRefreshRunnable(TaskManagerController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        if (!owner.inActionMode) {
            owner.applyFilters();
        }
    }
}
