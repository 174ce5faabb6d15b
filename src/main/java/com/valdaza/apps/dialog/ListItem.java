/*
 * Holds the data for one dialog list row, which ListItemHolder.bind reads to fill a row view.
 * checked stays null unless a constructor passes it.
 */
package com.valdaza.apps.dialog;

import android.graphics.drawable.Drawable;

public final class ListItem {

    public int titleColor, subtitleColor;
    public Drawable icon;
    public String title;
    public String subtitle;
    public Object tag;
    public Boolean checked;

    public ListItem() {
        // A colour of -1 tells bind to fall back to the adapter or theme colour, so opaque white
        // (ARGB -1) cannot be requested per item.
        titleColor = -1;
        subtitleColor = -1;
    }

    public ListItem(Drawable icon, String title, String subtitle) {
        this(icon, title, subtitle, null);
    }

    private ListItem(Drawable icon, String title, String subtitle, Boolean checked) {
        titleColor = -1;
        subtitleColor = -1;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
    }

    public ListItem(String title, Boolean checked) {
        this(null, title, null, checked);
    }
}
