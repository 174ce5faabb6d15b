/*
 * Turns a list of RunningAppInfo entries into the rows of a process list owned by a
 * TaskManagerController, whose context and preferences it reads. Each row keeps its views in a
 * ProcessRowHolder stored as the view tag; getView first picks the row background, then
 * ProcessRowHolder.bind fills the texts, icon, whitelist badge and click handler. Both the
 * background and the detail text follow sortOrder, which starts from ProcessSorter.sortOrder and
 * changes only through setSortOrder, so rows pick up a new order only when getView runs for them
 * again.
 */
package com.valdaza.apps.memory.manager.adapter;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.DrawableIds;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.memory.manager.model.RunningAppInfo;
import com.valdaza.apps.memory.manager.process.ProcessSorter;
import com.valdaza.apps.memory.manager.process.ProcessUtils;
import com.valdaza.apps.memory.manager.process.SortKey;
import com.valdaza.apps.memory.manager.taskmanager.TaskManagerController;

import java.util.List;

public final class ProcessListAdapter extends BaseAdapter
{
  Context context;
  TaskManagerController host;
  private List items;
  private LayoutInflater mInflater;
  /**
   * Read by getView for the background and by ProcessRowHolder.bind, through its adapter
   * reference, for the detail text.
   */
  SortKey sortOrder;

  public ProcessListAdapter(TaskManagerController controller)
  {
    this.host = controller;
    this.context = controller.context;
    this.mInflater = LayoutInflater.from(controller.context);
    // The value is read once here; a later change to ProcessSorter.sortOrder reaches this adapter
    // only through setSortOrder.
    this.sortOrder = ProcessSorter.sortOrder;
  }

  @Override
  public final int getCount()
  {
    // items is null until setItems runs, so the list must be set before the view asks for a count.
    return this.items.size();
  }

  public final RunningAppInfo getEntry(int position)
  {
    return (RunningAppInfo)this.items.get(position);
  }

  public final List getItems()
  {
    return this.items;
  }

  public final void setSortOrder(SortKey sortOrder)
  {
    this.sortOrder = sortOrder;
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
    ProcessRowHolder holder;
    if (convertView == null)
    {
      convertView = this.mInflater.inflate(LayoutIds.process_list_item, null);
      holder = new ProcessRowHolder(this);
      holder.container = ((LinearLayout)convertView.findViewById(ViewIds.process_row));
      holder.icon = ((ImageView)convertView.findViewById(ViewIds.process_icon));
      holder.titleView = ((TextView)convertView.findViewById(ViewIds.process_name));
      holder.detailView = ((TextView)convertView.findViewById(ViewIds.process_detail));
      holder.subtitleView = ((TextView)convertView.findViewById(ViewIds.process_memory));
      holder.badgeView = ((TextView)convertView.findViewById(ViewIds.process_whitelisted));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ProcessRowHolder)convertView.getTag();
    }
    // A position at or past the end returns null instead of a row.
    if (position >= this.items.size())
    {
      convertView = null;
    }
    else
    {
      RunningAppInfo app = getEntry(position);
      // A selected entry's color wins over the preference and the sort-based coloring.
      if (app.isSelected())
      {
        // translucent orange
        convertView.setBackgroundColor(0x58ff9900);
      }
      else if (this.host.prefs.getBoolean("color_process_type", true))
      {
        switch (this.sortOrder)
        {
        // Name and PSS size orders give every row the same row_foreground background.
        case NAME_ASCENDING:
        case NAME_DESCENDING:
        case PSS_SIZE_ASCENDING:
        case PSS_SIZE_DESCENDING:
          convertView.setBackgroundResource(DrawableIds.row_foreground);
          break;
        case IMPORTANCE_LEVEL_ASCENDING:
        case IMPORTANCE_LEVEL_DESCENDING:
          // Each importance level from 100 to 500 has its own drawable.
          switch (ProcessUtils.getImportanceLevel(app.getProcessInfo().importance))
          {
          case RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
            convertView.setBackgroundResource(DrawableIds.row_foreground);
            break;
          case RunningAppProcessInfo.IMPORTANCE_VISIBLE:
            convertView.setBackgroundResource(DrawableIds.row_visible);
            break;
          case RunningAppProcessInfo.IMPORTANCE_SERVICE:
            convertView.setBackgroundResource(DrawableIds.row_service);
            break;
          case RunningAppProcessInfo.IMPORTANCE_BACKGROUND:
            convertView.setBackgroundResource(DrawableIds.row_background);
            break;
          case RunningAppProcessInfo.IMPORTANCE_EMPTY:
            convertView.setBackgroundResource(DrawableIds.row_empty);
            break;
          // A level outside the five constants sets no background, so a recycled row keeps the one
          // set for its previous entry.
          default:
            break;
          }
          break;
        case OOM_GROUP_ASCENDING:
        case OOM_GROUP_DESCENDING:
          // Seven groups share six drawables: EMPTY_APPLICATION and EXCLUDED_APPLICATION both get
          // row_empty, and SECONDARY_SERVER takes row_visible, the drawable IMPORTANCE_VISIBLE
          // uses in the importance-level branch.
          switch (app.getOomAdj().getImportance())
          {
          case FOREGROUND_APPLICATION:
            convertView.setBackgroundResource(DrawableIds.row_foreground);
            break;
          case VISIBLE_APPLICATION:
            convertView.setBackgroundResource(DrawableIds.row_visible_app);
            break;
          case SECONDARY_SERVER:
            convertView.setBackgroundResource(DrawableIds.row_visible);
            break;
          case HIDDEN_APPLICATION:
            convertView.setBackgroundResource(DrawableIds.row_service);
            break;
          case CONTENT_PROVIDER:
            convertView.setBackgroundResource(DrawableIds.row_background);
            break;
          case EMPTY_APPLICATION:
            convertView.setBackgroundResource(DrawableIds.row_empty);
            break;
          case EXCLUDED_APPLICATION:
            convertView.setBackgroundResource(DrawableIds.row_empty);
            break;
          default:
            break;
          }
          break;
        // Any sort order not listed above colors by the entry's category instead.
        default:
          switch (app.getCategory())
          {
          case ACTIVE:
            convertView.setBackgroundResource(DrawableIds.row_foreground);
            break;
          case INACTIVE:
            convertView.setBackgroundResource(DrawableIds.row_visible);
            break;
          case SERVICE:
            convertView.setBackgroundResource(DrawableIds.row_background);
            break;
          case SYSTEM:
            convertView.setBackgroundResource(DrawableIds.row_empty);
            break;
          // As with the other inner defaults, an unmatched category leaves whatever background the
          // view already had.
          default:
            break;
          }
          break;
        }
      }
      else
      {
        // With the preference off, every unselected row gets row_foreground, which also overwrites
        // any color a recycled view carried.
        convertView.setBackgroundResource(DrawableIds.row_foreground);
      }
      // Runs after the background is chosen, so bind only touches the child views, not the row
      // background.
      ProcessRowHolder.bind(holder, app);
    }
    return convertView;
  }

  public final void setItems(List items)
  {
    this.items = items;
  }
}
