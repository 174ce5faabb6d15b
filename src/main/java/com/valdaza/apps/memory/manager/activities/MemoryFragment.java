package com.valdaza.apps.memory.manager.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.memory.manager.taskmanager.MinfreeManager;
import com.valdaza.apps.memory.manager.taskmanager.TaskManagerController;

/**
 * The Fragment that represents either the minfree manager or the task manager.
 */
public final class MemoryFragment extends Fragment {
	private String title;
	public static TaskManagerController taskPanelManager;
	public static MinfreeManager minfreePanelManager;

	/**
	 * Creates an instance of this Fragment, and takes in a title.
	 * @param title The title of this fragment, such as 'Minfree manager' or 'Task manager'
	 */
	public static MemoryFragment newInstance(String title) {
		MemoryFragment fragment = new MemoryFragment();
		// Store the title in a field, so that it is accessible to the Fragment
		// at various points of its life cycle.
		fragment.title = title;
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restore the title if this Fragment was recreated from a saved state.
		if (savedInstanceState != null && savedInstanceState.containsKey("MemoryFragment:Title")) {
			title = savedInstanceState.getString("MemoryFragment:Title");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		ViewGroup managerView = null;
		if (title.equals(getString(StringIds.minfreeManagerTitle))) {
			managerView = (ViewGroup) inflater.inflate(LayoutIds.minfreeManager, null);
			minfreePanelManager = new MinfreeManager(getActivity(), managerView);
		} else if (title.equals(getString(StringIds.taskManagerTitle))) {
			managerView = (ViewGroup) inflater.inflate(LayoutIds.taskManager, null);
			taskPanelManager = new TaskManagerController(getActivity(), managerView, (byte) 0);
			taskPanelManager.startBackgroundRefresh();
		}
		return managerView;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Store the title, so we can restore it when necessary.
		outState.putString("MemoryFragment:Title", title);
	}
}
