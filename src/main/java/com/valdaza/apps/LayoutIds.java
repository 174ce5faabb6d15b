/*
 * Gives the app's layout resource ids constant names taken from the generated R class, several in
 * camel case where the resource file name uses underscores.
 */
package com.valdaza.apps;

import com.valdaza.apps.memory.manager.R;

/**
 * Layout resources by the names the code uses.
 */
public final class LayoutIds {
    /**
     * AppDialog's constructor sets this layout and then casts the views found by the
     * ViewIds.dialog ids to fixed widget types, so this layout must keep those ids on matching
     * widgets.
     */
    public static final int appDialog = R.layout.app_dialog;
    public static final int dialogListItem = R.layout.dialog_list_item;
    public static final int floating_task_manager = R.layout.floating_task_manager;
    public static final int iconic_list_item = R.layout.iconic_list_item;
    public static final int listContainer = R.layout.list_container;
    public static final int memoryManager = R.layout.memory_manager;
    public static final int minfreeManager = R.layout.minfree_manager;
    public static final int minfree_edit_item = R.layout.minfree_edit_item;
    public static final int minfree_slider_item = R.layout.minfree_slider_item;
    public static final int process_details = R.layout.process_details;
    public static final int process_list_item = R.layout.process_list_item;
    public static final int taskManager = R.layout.task_manager;
}
