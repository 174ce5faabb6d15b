/*
 * Copies drawable resource ids from the generated R class of com.valdaza.apps.memory.manager into
 * constants, so code in com.valdaza.apps and its packages can refer to drawables without importing
 * that R. Each field holds the same int as its R.drawable counterpart. For some entries the Java
 * name differs from the resource file name.
 */
package com.valdaza.apps;

import com.valdaza.apps.memory.manager.R;

/**
 * Drawable resources by the names the code uses.
 */
public final class DrawableIds {
    /**
     * The ICON_ constants use upper-case names but map to the lower-case ic_ resources with the
     * same stem.
     */
    public static final int ICON_DETAILS = R.drawable.ic_details;
    public static final int ICON_IGNORED = R.drawable.ic_ignored;
    public static final int ICON_KILL = R.drawable.ic_kill;
    public static final int ICON_NOT_IGNORED = R.drawable.ic_not_ignored;
    public static final int ICON_OOM = R.drawable.ic_oom;
    public static final int ICON_UNINSTALL = R.drawable.ic_uninstall;
    public static final int actionBarLogo = R.drawable.action_bar_logo;
    public static final int bg_content_provider = R.drawable.bg_content_provider;
    public static final int bg_default = R.drawable.bg_default;
    public static final int bg_empty = R.drawable.bg_empty;
    public static final int bg_hidden = R.drawable.bg_hidden;
    public static final int bg_secondary_server = R.drawable.bg_secondary_server;
    public static final int bg_visible = R.drawable.bg_visible;
    public static final int checkBoxLight = R.drawable.check_box_light;
    public static final int floating_task_manager_icon = R.drawable.floating_task_manager_icon;
    public static final int ic_add = R.drawable.ic_add;
    /**
     * ic_default_app is the icon the ignore list shows for a package that is not installed, as
     * ListsTest checks with no.such.app.
     */
    public static final int ic_default_app = R.drawable.ic_default_app;
    public static final int ic_input_mode = R.drawable.ic_input_mode;
    public static final int ic_remove = R.drawable.ic_remove;
    public static final int listSelectorDark = R.drawable.list_selector_dark;
    public static final int listSelectorLight = R.drawable.list_selector_light;
    public static final int radioButtonLight = R.drawable.radio_button_light;
    /**
     * The row_ drawables are separate resources from the bg_ ones with similar suffixes, so
     * changing one family leaves the other as it was.
     */
    public static final int row_background = R.drawable.row_background;
    public static final int row_empty = R.drawable.row_empty;
    public static final int row_foreground = R.drawable.row_foreground;
    public static final int row_service = R.drawable.row_service;
    public static final int row_visible = R.drawable.row_visible;
    public static final int row_visible_app = R.drawable.row_visible_app;
    public static final int window_background = R.drawable.window_background;
}
