package com.valdaza.apps.memory.manager.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Row view holder. It keeps its adapter so string resource ids can be resolved through the
 * adapter's context.
 */
public final class IconicViewHolder
{
  final IconicListAdapter adapter;
  ImageView icon;
  TextView summary;
  TextView title;

  public IconicViewHolder(IconicListAdapter adapter)
  {
    this.adapter = adapter;
  }

  // Each entry may hold a Drawable or resource id for the icon and a String or string resource id for the texts
  static void bind(IconicViewHolder holder, HashMap entry)
  {
    Object icon = entry.get("icon");
    Object title = entry.get("title");
    Object summary = entry.get("summary");
    // Drawable is tried before Integer. A missing key or any other value type hides the view, and
    // every branch sets visibility, so a recycled row always gets the state of its new entry.
    if ((icon != null) && ((icon instanceof Drawable)))
    {
      holder.icon.setImageDrawable((Drawable)icon);
      holder.icon.setVisibility(View.VISIBLE);
    }
    else if ((icon != null) && ((icon instanceof Integer)))
    {
      holder.icon.setImageResource(((Integer)icon).intValue());
      holder.icon.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.icon.setVisibility(View.GONE);
    }
    if ((title != null) && ((title instanceof String)))
    {
      holder.title.setText((String)title);
      holder.title.setVisibility(View.VISIBLE);
    }
    else if ((title != null) && ((title instanceof Integer)))
    {
      // An Integer is treated as a string resource id; an id the context cannot resolve throws
      // from getString.
      holder.title.setText(holder.adapter.context.getString(((Integer)title).intValue()));
      holder.title.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.title.setVisibility(View.GONE);
    }
    if ((summary != null) && ((summary instanceof String)))
    {
      holder.summary.setText((String)summary);
      holder.summary.setVisibility(View.VISIBLE);
    }
    else if ((summary != null) && ((summary instanceof Integer)))
    {
      holder.summary.setText(holder.adapter.context.getString(((Integer)summary).intValue()));
      holder.summary.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.summary.setVisibility(View.GONE);
    }
  }
}
