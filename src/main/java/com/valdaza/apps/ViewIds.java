/*
 * Copies view ids from the generated R class into named constants that layouts and screens look up
 * with findViewById. Each value is the same int as its R.id field. A renamed or removed id in a
 * layout therefore shows up here as a compile error rather than at run time.
 */
package com.valdaza.apps;

import com.valdaza.apps.memory.manager.R;

/**
 * View ids by the names the code uses.
 */
public final class ViewIds {
    /**
     * apply_button and presets_button are the minfree screen's buttons: MinfreeTest clicks them to
     * write saved_minfree_value and to open the presets dialog.
     */
    public static final int apply_button = R.id.apply_button;
    public static final int edit_title = R.id.edit_title;
    public static final int edit_value = R.id.edit_value;
    public static final int free_memory = R.id.free_memory;
    public static final int grid_view = R.id.grid_view;
    public static final int hint_text = R.id.hint_text;
    public static final int icon = R.id.icon;
    public static final int indicator = R.id.indicator;
    public static final int itemCheckBox = R.id.itemCheckBox;
    public static final int itemIcon = R.id.itemIcon;
    public static final int itemRadioButton = R.id.itemRadioButton;
    public static final int itemSubtitle = R.id.itemSubtitle;
    public static final int itemTitle = R.id.itemTitle;
    public static final int list_view = R.id.list_view;
    public static final int loading_layout = R.id.loading_layout;
    public static final int memory_bar = R.id.memory_bar;
    public static final int memory_status = R.id.memory_status;
    /**
     * minfree_container holds one child view per minfree value. MinfreeTest reads six children
     * from it, each with edit_title and edit_value or with slider_title and slider_seekbar.
     */
    public static final int minfree_container = R.id.minfree_container;
    public static final int pager = R.id.pager;
    public static final int presets_button = R.id.presets_button;
    public static final int process_category = R.id.process_category;
    public static final int process_detail = R.id.process_detail;
    public static final int process_gid = R.id.process_gid;
    public static final int process_icon = R.id.process_icon;
    public static final int process_id = R.id.process_id;
    public static final int process_importance = R.id.process_importance;
    public static final int process_lru = R.id.process_lru;
    public static final int process_memory = R.id.process_memory;
    public static final int process_name = R.id.process_name;
    public static final int process_oom_adj = R.id.process_oom_adj;
    public static final int process_oom_importance = R.id.process_oom_importance;
    public static final int process_row = R.id.process_row;
    public static final int process_rss = R.id.process_rss;
    public static final int process_state = R.id.process_state;
    public static final int process_threads = R.id.process_threads;
    public static final int process_uid = R.id.process_uid;
    public static final int process_whitelisted = R.id.process_whitelisted;
    public static final int progress_bar = R.id.progress_bar;
    public static final int slider_seekbar = R.id.slider_seekbar;
    public static final int slider_size = R.id.slider_size;
    public static final int slider_title = R.id.slider_title;
    public static final int status_text = R.id.status_text;
    public static final int summary = R.id.summary;
    /**
     * task_list is the list of running processes, found both in the main activity and in the
     * floating window's view.
     */
    public static final int task_list = R.id.task_list;
    public static final int title = R.id.title;
    public static final int used_memory = R.id.used_memory;
    /**
     * AppDialog casts dialogIcon to ImageView, dialogCustom to FrameLayout, dialogCheckBox to
     * CheckBox, dialogList to ListView, dialogProgress to ProgressBar and the remaining dialog ids
     * to TextView, so the app_dialog layout has to match these types.
     */
    public static final int dialogIcon = R.id.dialogIcon;
    public static final int dialogTitle = R.id.dialogTitle;
    public static final int dialogMessage = R.id.dialogMessage;
    public static final int dialogCustom = R.id.dialogCustom;
    public static final int dialogCheckBox = R.id.dialogCheckBox;
    public static final int dialogList = R.id.dialogList;
    public static final int dialogProgress = R.id.dialogProgress;
    public static final int dialogLabel = R.id.dialogLabel;
    public static final int dialogFooter = R.id.dialogFooter;
    /**
     * AppDialog.onClick compares only against dialogPositive, so a click on any other view it
     * listens to, such as dialogNegative, counts as the negative button.
     */
    public static final int dialogNegative = R.id.dialogNegative;
    public static final int dialogPositive = R.id.dialogPositive;
}
