/*
 * Preference screen built from the taskManagerPreferences resource; the warning is suppressed
 * because addPreferencesFromResource is deprecated on PreferenceActivity.
 */
package com.valdaza.apps.memory.manager.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.valdaza.apps.PreferenceIds;

public class TaskManagerPrefs extends SherlockPreferenceActivity {
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		addPreferencesFromResource(PreferenceIds.taskManagerPreferences);
	}
}
