/*
 * Each show call builds a vertical list of icon-and-title rows from the added items, in a
 * focusable popup under the anchor; tapping a row dismisses the popup, then reports that row's
 * position and action id.
 */
package com.valdaza.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the popup library (stubs/): a popup window under its anchor with one row per
 * item. A tap on a row dismisses it and tells the listener the row's position and action id.
 */
public class ActionPopup {
    private final Context context;
    private final List<ActionPopupItem> items = new ArrayList<ActionPopupItem>();
    private OnActionClickListener listener;
    private PopupWindow window;

    public ActionPopup(Context context) {
        this.context = context;
    }

    public void addItem(ActionPopupItem item) {
        items.add(item);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final ActionPopupItem item = items.get(i);
            LinearLayout row = new LinearLayout(context);
            row.setPadding(8, 8, 8, 8);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.icon);
            row.addView(icon, new LinearLayout.LayoutParams(48, 48));
            TextView title = new TextView(context);
            title.setText(item.title);
            title.setPadding(8, 0, 0, 0);
            row.addView(title);
            row.setOnClickListener(v -> {
                window.dismiss();
                if (listener != null) {
                    listener.onActionClick(position, item.actionId);
                }
            });
            rows.addView(row);
        }
        window = new PopupWindow(rows, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0xff303030));
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor);
    }
}
