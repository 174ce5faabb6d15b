package com.valdaza.popup;

import android.graphics.drawable.Drawable;

/**
 * Replacement for the popup library (stubs/): one row of an ActionPopup.
 */
public class ActionPopupItem {
    Drawable icon;
    String title;
    int actionId;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }
}
