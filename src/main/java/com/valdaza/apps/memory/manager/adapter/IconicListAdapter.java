/*
 * Feeds a list view rows of icon, title and summary taken from a caller-supplied list of HashMap
 * entries. setItems must run before the list asks for getCount or getView, because the list is
 * only ever assigned there. getView inflates a row once, keeps its three views in an
 * IconicViewHolder stored as the view tag, and reuses that holder when a recycled row comes back;
 * IconicViewHolder.bind then fills the views from the entry at that position.
 */
package com.valdaza.apps.memory.manager.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

import java.util.HashMap;
import java.util.List;

public final class IconicListAdapter extends BaseAdapter
{
  Context context;
  private LayoutInflater inflater;
  /**
   * Stored as given by setItems; every element must be a HashMap, since getEntry and getView cast
   * each one.
   */
  private List items;

  public IconicListAdapter(Context context)
  {
    this.inflater = LayoutInflater.from(context);
    this.context = context;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  public final HashMap getEntry(int position)
  {
    return (HashMap)this.items.get(position);
  }

  public final List getItems()
  {
    return this.items;
  }

  @Override
  public final Object getItem(int position)
  {
    return getEntry(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // The position doubles as the id.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    IconicViewHolder holder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(LayoutIds.iconic_list_item, null);
      holder = new IconicViewHolder(this);
      holder.icon = ((ImageView)convertView.findViewById(ViewIds.icon));
      holder.title = ((TextView)convertView.findViewById(ViewIds.title));
      holder.summary = ((TextView)convertView.findViewById(ViewIds.summary));
      convertView.setTag(holder);
    }
    else
    {
      holder = (IconicViewHolder)convertView.getTag();
    }
    // A position at or past the end logs and returns null instead of a row.
    if (position >= this.items.size())
    {
      Log.d("IconicListAdapter", "position out of range in adapter");
      convertView = null;
    }
    else
    {
      IconicViewHolder.bind(holder, (HashMap)this.items.get(position));
    }
    return convertView;
  }

  public final void setItems(List items)
  {
    this.items = items;
  }
}
