package com.valdaza.apps.memory.manager.adapter;

import android.graphics.drawable.Drawable;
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

  public IconicViewHolder(IconicListAdapter paramIconicListAdapter)
  {
    this.adapter = paramIconicListAdapter;
  }

  // Each entry may hold a Drawable or resource id for the icon and a String or string resource id for the texts
  static void bind(IconicViewHolder paramIconicViewHolder, HashMap paramHashMap)
  {
    Object localObject1 = paramHashMap.get("icon");
    Object localObject2 = paramHashMap.get("title");
    Object localObject3 = paramHashMap.get("summary");
    // Drawable is tried before Integer. A missing key or any other value type hides the view (8 is
    // GONE, 0 is VISIBLE), and every branch sets visibility, so a recycled row always gets the
    // state of its new entry.
    if ((localObject1 != null) && ((localObject1 instanceof Drawable)))
    {
      paramIconicViewHolder.icon.setImageDrawable((Drawable)localObject1);
      paramIconicViewHolder.icon.setVisibility(0);
    }
    else if ((localObject1 != null) && ((localObject1 instanceof Integer)))
    {
      paramIconicViewHolder.icon.setImageResource(((Integer)localObject1).intValue());
      paramIconicViewHolder.icon.setVisibility(0);
    }
    else
    {
      paramIconicViewHolder.icon.setVisibility(8);
    }
    if ((localObject2 != null) && ((localObject2 instanceof String)))
    {
      paramIconicViewHolder.title.setText((String)localObject2);
      paramIconicViewHolder.title.setVisibility(0);
    }
    else if ((localObject2 != null) && ((localObject2 instanceof Integer)))
    {
      // An Integer is treated as a string resource id; an id the context cannot resolve throws
      // from getString.
      paramIconicViewHolder.title.setText(paramIconicViewHolder.adapter.context.getString(((Integer)localObject2).intValue()));
      paramIconicViewHolder.title.setVisibility(0);
    }
    else
    {
      paramIconicViewHolder.title.setVisibility(8);
    }
    if ((localObject3 != null) && ((localObject3 instanceof String)))
    {
      paramIconicViewHolder.summary.setText((String)localObject3);
      paramIconicViewHolder.summary.setVisibility(0);
    }
    else if ((localObject3 != null) && ((localObject3 instanceof Integer)))
    {
      paramIconicViewHolder.summary.setText(paramIconicViewHolder.adapter.context.getString(((Integer)localObject3).intValue()));
      paramIconicViewHolder.summary.setVisibility(0);
    }
    else
    {
      paramIconicViewHolder.summary.setVisibility(8);
    }
  }
}
