/*
 * Serves the dialog's item list to its ListView, keeping one ListItemHolder per row view and
 * rebinding it to whichever ListItem the row shows. The inflater, list type, theme and typeface
 * are taken from the DialogBuilder once, at construction. items is the builder's own list, so
 * checked flags that AppDialog changes appear after notifyDataSetChanged.
 */
package com.valdaza.apps.dialog;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over the dialog's ListItem rows. A textColor of -1 leaves the colour to the theme.
 */
final class ItemAdapter extends BaseAdapter {

    final LayoutInflater inflater;
    final int listType;
    final int theme;
    int textColor = -1;
    Typeface typeface;
    final List items;

    ItemAdapter(DialogBuilder builder) {
        inflater = LayoutInflater.from(builder.context);
        listType = builder.listType;
        theme = builder.theme;
        typeface = builder.messageTypeface;
        items = builder.items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        // A recycled row reuses the holder kept in its tag, and a new row gets a fresh holder;
        // either way, bind fills it for this position.
        if (convertView == null) {
            holder = new ListItemHolder(this);
            holder.view.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        holder.bind((ListItem) items.get(position));
        return holder.view;
    }
}
