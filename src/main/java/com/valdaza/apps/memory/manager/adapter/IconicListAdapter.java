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

/**
 * Adapter over a list of HashMap rows read by the keys "icon", "title" and "summary". setItems
 * must be called before the list queries it, since items stays null until then and getCount would
 * throw.
 */
public final class IconicListAdapter extends BaseAdapter
{
  Context context;
  private LayoutInflater inflater;
  private List items;

  public IconicListAdapter(Context paramContext)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.context = paramContext;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  public final HashMap getEntry(int paramInt)
  {
    return (HashMap)this.items.get(paramInt);
  }

  public final List getItems()
  {
    return this.items;
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return getEntry(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // The id is only the position, so it does not follow an entry once setItems swaps the list.
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    IconicViewHolder localIconicViewHolder;
    // Each inflated row gets its holder in its tag, so findViewById runs once per row view rather
    // than on every bind.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(LayoutIds.iconic_list_item, null);
      localIconicViewHolder = new IconicViewHolder(this);
      localIconicViewHolder.icon = ((ImageView)paramView.findViewById(ViewIds.icon));
      localIconicViewHolder.title = ((TextView)paramView.findViewById(ViewIds.title));
      localIconicViewHolder.summary = ((TextView)paramView.findViewById(ViewIds.summary));
      paramView.setTag(localIconicViewHolder);
    }
    else
    {
      localIconicViewHolder = (IconicViewHolder)paramView.getTag();
    }
    // A position at or past the end logs and returns a null view instead of indexing the list.
    if (paramInt >= this.items.size())
    {
      Log.d("IconicListAdapter", "position out of range in adapter");
      paramView = null;
    }
    else
    {
      IconicViewHolder.bind(localIconicViewHolder, (HashMap)this.items.get(paramInt));
    }
    return paramView;
  }

  public final void setItems(List paramList)
  {
    this.items = paramList;
  }
}
