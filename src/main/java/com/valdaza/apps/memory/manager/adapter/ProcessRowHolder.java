package com.valdaza.apps.memory.manager.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.memory.manager.model.RunningAppInfo;
import com.valdaza.apps.memory.manager.process.ProcessUtils;

/**
 * Views of one process row. The adapter reference supplies the sort key, the context and the
 * controller for the click action.
 */
final class ProcessRowHolder
{
  final ProcessListAdapter adapter;
  ImageView icon;
  LinearLayout container;
  TextView badgeView;
  TextView detailView;
  TextView subtitleView;
  TextView titleView;

  ProcessRowHolder(ProcessListAdapter paramProcessListAdapter)
  {
    this.adapter = paramProcessListAdapter;
  }

  static void bind(ProcessRowHolder paramProcessRowHolder, RunningAppInfo paramRunningAppInfo)
  {
    paramProcessRowHolder.titleView.setText(paramRunningAppInfo.getLabel());
    paramProcessRowHolder.subtitleView.setText(paramRunningAppInfo.getMemory().getSummaryText());
    paramProcessRowHolder.icon.setImageDrawable(paramRunningAppInfo.getIcon());
    // the detail text follows the current sort order
    switch (paramProcessRowHolder.adapter.sortOrder)
    {
    // Name and PSS sorts fall to the default, which shows the category label.
    case IMPORTANCE_LEVEL_ASCENDING:
    case IMPORTANCE_LEVEL_DESCENDING:
      paramProcessRowHolder.detailView.setText(ProcessUtils.getImportanceLevelLabel(paramProcessRowHolder.adapter.context, paramRunningAppInfo.getProcessInfo().importance));
      break;
    case OOM_GROUP_ASCENDING:
    case OOM_GROUP_DESCENDING:
      paramProcessRowHolder.detailView.setText(ProcessUtils.getImportanceLabel(paramProcessRowHolder.adapter.context, paramRunningAppInfo.getOomAdj().getImportance()));
      break;
    default:
      paramProcessRowHolder.detailView.setText(ProcessUtils.getCategoryLabel(paramProcessRowHolder.adapter.context, paramRunningAppInfo.getCategory()));
      break;
    }
    // The badge is shown only for whitelisted entries (0 is VISIBLE, 8 is GONE).
    paramProcessRowHolder.badgeView.setVisibility(paramRunningAppInfo.isWhitelisted() ? 0 : 8);
    // A fresh listener on every bind makes a recycled row act on the process it currently shows.
    paramProcessRowHolder.container.setOnClickListener(new RowClickListener(paramProcessRowHolder, paramRunningAppInfo));
  }
}
