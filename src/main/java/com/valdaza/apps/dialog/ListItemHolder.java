/*
 * Inflates one dialog list row, caches its icon, title, subtitle, checkbox and radio button views,
 * and lets bind() refill them from a ListItem. Styling comes from the owning ItemAdapter's
 * listType, theme, textColor and typeface, so those adapter fields must be set before bind runs. A
 * null icon, title or subtitle hides the matching view instead of showing it empty. listType
 * decides which check control is visible.
 */
package com.valdaza.apps.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valdaza.apps.DrawableIds;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

final class ListItemHolder {

    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private CheckBox checkBox;
    private RadioButton radioButton;
    final ItemAdapter adapter;
    View view;

    public ListItemHolder(ItemAdapter itemAdapter) {
        adapter = itemAdapter;
        // The row is inflated with a null parent, so it has no parent layout params until a list
        // attaches it.
        view = itemAdapter.inflater.inflate(LayoutIds.dialogListItem, null, false);
        iconView = (ImageView) view.findViewById(ViewIds.itemIcon);
        titleView = (TextView) view.findViewById(ViewIds.itemTitle);
        subtitleView = (TextView) view.findViewById(ViewIds.itemSubtitle);
        checkBox = (CheckBox) view.findViewById(ViewIds.itemCheckBox);
        radioButton = (RadioButton) view.findViewById(ViewIds.itemRadioButton);
    }

    public final void bind(ListItem item) {
        // Only listType 2 rows get a pressed-state selector. All other list types get a
        // transparent background instead.
        if (adapter.listType == 2) {
            if (adapter.theme == AppDialog.THEME_LIGHT) {
                view.setBackgroundResource(DrawableIds.listSelectorLight);
            } else {
                view.setBackgroundResource(DrawableIds.listSelectorDark);
            }
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        // Colour priority: item colour first, then adapter.textColor, then the light theme's
        // colour, then -1.
        int textColor = -1;
        // The light-theme button drawables are applied only here; other themes keep whatever the
        // inflated layout defines.
        if (adapter.theme == AppDialog.THEME_LIGHT) {
            checkBox.setButtonDrawable(DrawableIds.checkBoxLight);
            radioButton.setButtonDrawable(DrawableIds.radioButtonLight);
            textColor = 0xff040404;
        }
        if (adapter.textColor != -1) {
            textColor = adapter.textColor;
        }
        // With no light theme and no adapter colour, textColor stays -1, which setTextColor
        // applies as opaque white.
        if (item.titleColor == -1) {
            titleView.setTextColor(textColor);
        } else {
            titleView.setTextColor(item.titleColor);
        }
        if (item.subtitleColor == -1) {
            subtitleView.setTextColor(textColor);
        } else {
            subtitleView.setTextColor(item.subtitleColor);
        }
        if (adapter.typeface != null) {
            titleView.setTypeface(adapter.typeface);
            subtitleView.setTypeface(adapter.typeface);
        }
        Drawable icon = item.icon;
        // Visibility is set in both branches of each of these checks, so a new bind also hides
        // whatever an earlier bind had shown.
        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        String title = item.title;
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        String subtitle = item.subtitle;
        if (subtitle != null) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        Boolean value = item.checked;
        // listType 3 always shows the radio button and treats a null checked as unchecked.
        if (adapter.listType == 3) {
            checkBox.setVisibility(View.GONE);
            radioButton.setVisibility(View.VISIBLE);
            if (value == null) {
                value = false;
            }
            radioButton.setChecked(value);
        } else if (adapter.listType == 1 || adapter.listType == 2) {
            if (value == null) {
                checkBox.setVisibility(View.GONE);
                radioButton.setVisibility(View.GONE);
                return;
            }
            checkBox.setVisibility(View.VISIBLE);
            radioButton.setVisibility(View.GONE);
            checkBox.setChecked(value);
        } else if (adapter.listType == 4) {
            checkBox.setVisibility(View.VISIBLE);
            radioButton.setVisibility(View.GONE);
            if (value == null) {
                value = false;
            }
            checkBox.setChecked(value);
        }
    }
}
