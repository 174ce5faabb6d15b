/*
 * Receives LoadProcessesThread's scan events and writes them into the owning controller.
 * onProcessCount stores the total that progress divides by, so it must arrive before any
 * onProcessLoaded. Each process joins allTasks, and also the visible adapter list unless it is a
 * system process while showSystem is off. onListLoaded refreshes the memory bar, starts updateTask
 * on a new thread and builds the default ignore list once.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.SharedPreferences;

import com.valdaza.apps.memory.manager.model.RunningAppInfo;
import com.valdaza.apps.memory.manager.process.ProcessCallback;
import com.valdaza.apps.memory.manager.process.ProcessCategory;

final class ScanProgressListener implements ProcessCallback {
	final LoadProcessesThread task;
	
	ScanProgressListener(LoadProcessesThread task) {
		this.task = task;
	}

	@Override
	public void onProcessLoaded(int index, RunningAppInfo item) {
		task.owner.allTasks.add(item);
		if (task.owner.showSystem || item.getCategory() != ProcessCategory.SYSTEM) {
			task.owner.adapter.getItems().add(item);
			// Re-sorted after every add, so the rows stay ordered while the scan runs.
			task.owner.sortTasks();
		}
		// Progress is index as a percentage of processCount, the count reported by onProcessCount;
		// process 25 of 100 gives 25.
		if (task.owner.listener != null)
			task.owner.listener.setProgress((int) ((index / (double) task.owner.processCount) * 100d));
	}

	@Override
	public void onProcessCount(int count) {
		task.owner.processCount = count;
	}

	@Override
	public void onListLoaded() {
		task.owner.updateMemoryBar();
		new Thread(task.owner.updateTask).start();
		if (task.owner.listener != null)
			task.owner.listener.onFinish();
		// The default ignore list is built once. The flag is committed only after
		// ignoreProtectedTasks returns.
		if (!task.owner.prefs.getBoolean("created_default_ignore_list", false)) {
			TaskManagerController.ignoreProtectedTasks(task.owner);
			SharedPreferences.Editor editor = task.owner.prefs.edit();
			editor.putBoolean("created_default_ignore_list", true);
			editor.commit();
		}
	}

	@Override
	public void onStart() {
		if (task.owner.listener != null)
			task.owner.listener.onStart();
	}
}
