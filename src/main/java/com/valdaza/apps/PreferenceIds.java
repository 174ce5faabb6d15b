/*
 * Holds the resource id of the task manager's preferences XML screen.
 */
package com.valdaza.apps;

import com.valdaza.apps.memory.manager.R;

/**
 * Preference screens.
 */
public final class PreferenceIds {
    public static final int taskManagerPreferences = R.xml.task_manager_preferences;
}
