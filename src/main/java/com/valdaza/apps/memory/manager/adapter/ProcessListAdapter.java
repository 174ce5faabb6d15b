package com.valdaza.apps.memory.manager.adapter;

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

/**
 * Adapter over RunningAppInfo rows. A row's background depends on its lock state, the
 * "color_process_type" preference and the current sort key.
 */
public final class ProcessListAdapter extends BaseAdapter
{
  Context context;
  TaskManagerController host;
  private List items;
  private LayoutInflater mInflater;
  SortKey sortOrder;

  public ProcessListAdapter(TaskManagerController paramTaskManagerController)
  {
    this.host = paramTaskManagerController;
    this.context = paramTaskManagerController.context;
    this.mInflater = LayoutInflater.from(paramTaskManagerController.context);
    // The sort key is copied once from ProcessSorter; later changes reach this adapter only
    // through setSortOrder.
    this.sortOrder = ProcessSorter.sortOrder;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  public final RunningAppInfo getEntry(int paramInt)
  {
    return (RunningAppInfo)this.items.get(paramInt);
  }

  public final List getItems()
  {
    return this.items;
  }

  public final void setSortOrder(SortKey paramSortKey)
  {
    // This only stores the key. Visible rows keep their old detail text and background until the
    // list redraws them.
    this.sortOrder = paramSortKey;
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return getEntry(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ProcessRowHolder localProcessRowHolder;
    if (paramView == null)
    {
      // Same holder-in-tag reuse as the iconic list, so the six findViewById lookups run once per
      // inflated row.
      paramView = this.mInflater.inflate(LayoutIds.process_list_item, null);
      localProcessRowHolder = new ProcessRowHolder(this);
      localProcessRowHolder.container = ((LinearLayout)paramView.findViewById(ViewIds.process_row));
      localProcessRowHolder.icon = ((ImageView)paramView.findViewById(ViewIds.process_icon));
      localProcessRowHolder.titleView = ((TextView)paramView.findViewById(ViewIds.process_name));
      localProcessRowHolder.detailView = ((TextView)paramView.findViewById(ViewIds.process_detail));
      localProcessRowHolder.subtitleView = ((TextView)paramView.findViewById(ViewIds.process_memory));
      localProcessRowHolder.badgeView = ((TextView)paramView.findViewById(ViewIds.process_whitelisted));
      paramView.setTag(localProcessRowHolder);
    }
    else
    {
      localProcessRowHolder = (ProcessRowHolder)paramView.getTag();
    }
    // An out-of-range position returns a null view without binding.
    if (paramInt >= this.items.size())
    {
      paramView = null;
    }
    else
    {
      RunningAppInfo localRunningAppInfo = getEntry(paramInt);
      // A selected entry's color wins over the preference and the sort-based coloring.
      if (localRunningAppInfo.isSelected())
      {
        // translucent orange
        paramView.setBackgroundColor(1493145856);
      }
      else if (this.host.prefs.getBoolean("color_process_type", true))
      {
        // Backgrounds follow the field being sorted on, so the colors match the grouping the user
        // sees. Name and PSS sorts do not group and use one drawable.
        switch (this.sortOrder)
        {
        case NAME_ASCENDING:
        case NAME_DESCENDING:
        case PSS_SIZE_ASCENDING:
        case PSS_SIZE_DESCENDING:
          paramView.setBackgroundResource(DrawableIds.row_foreground);
          break;
        case IMPORTANCE_LEVEL_ASCENDING:
        case IMPORTANCE_LEVEL_DESCENDING:
          // Each importance level from 100 to 500 has its own drawable.
          switch (ProcessUtils.getImportanceLevel(localRunningAppInfo.getProcessInfo().importance))
          {
          case 100:
            paramView.setBackgroundResource(DrawableIds.row_foreground);
            break;
          case 200:
            paramView.setBackgroundResource(DrawableIds.row_visible);
            break;
          case 300:
            paramView.setBackgroundResource(DrawableIds.row_service);
            break;
          case 400:
            paramView.setBackgroundResource(DrawableIds.row_background);
            break;
          case 500:
            paramView.setBackgroundResource(DrawableIds.row_empty);
            break;
          default:
            break;
          }
          break;
        case OOM_GROUP_ASCENDING:
        case OOM_GROUP_DESCENDING:
          // EMPTY and EXCLUDED groups share row_empty. row_visible_app is used only here.
          switch (localRunningAppInfo.getOomAdj().getImportance())
          {
          case FOREGROUND_APPLICATION:
            paramView.setBackgroundResource(DrawableIds.row_foreground);
            break;
          case VISIBLE_APPLICATION:
            paramView.setBackgroundResource(DrawableIds.row_visible_app);
            break;
          case SECONDARY_SERVER:
            paramView.setBackgroundResource(DrawableIds.row_visible);
            break;
          case HIDDEN_APPLICATION:
            paramView.setBackgroundResource(DrawableIds.row_service);
            break;
          case CONTENT_PROVIDER:
            paramView.setBackgroundResource(DrawableIds.row_background);
            break;
          case EMPTY_APPLICATION:
            paramView.setBackgroundResource(DrawableIds.row_empty);
            break;
          case EXCLUDED_APPLICATION:
            paramView.setBackgroundResource(DrawableIds.row_empty);
            break;
          default:
            break;
          }
          break;
        // Any other sort key colors rows by the process category.
        default:
          switch (localRunningAppInfo.getCategory())
          {
          case ACTIVE:
            paramView.setBackgroundResource(DrawableIds.row_foreground);
            break;
          case INACTIVE:
            paramView.setBackgroundResource(DrawableIds.row_visible);
            break;
          case SERVICE:
            paramView.setBackgroundResource(DrawableIds.row_background);
            break;
          case SYSTEM:
            paramView.setBackgroundResource(DrawableIds.row_empty);
            break;
          default:
            break;
          }
          break;
        }
      }
      else
      {
        paramView.setBackgroundResource(DrawableIds.row_foreground);
      }
      // The background is set before binding, and binding does not touch it.
      ProcessRowHolder.bind(localProcessRowHolder, localRunningAppInfo);
    }
    return paramView;
  }

  public final void setItems(List paramList)
  {
    this.items = paramList;
  }
}
