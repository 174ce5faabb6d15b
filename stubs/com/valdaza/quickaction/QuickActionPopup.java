/*
 * Each addActionItem call assigns the next action id, counting from 0.
 */
package com.valdaza.quickaction;

import android.content.Context;

import com.valdaza.popup.ActionPopup;

/**
 * Replacement for the quick-action library (stubs/): the same popup as ActionPopup.
 */
public class QuickActionPopup extends ActionPopup {
    private int count;

    public QuickActionPopup(Context context) {
        super(context);
    }

    public void addActionItem(ActionItem item) {
        item.setActionId(count++);
        addItem(item);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        setOnActionClickListener(listener::onItemClick);
    }
}
