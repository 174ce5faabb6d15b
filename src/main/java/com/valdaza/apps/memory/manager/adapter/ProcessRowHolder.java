/*
 * Holds the views of one process row, looked up once when the row is inflated, and refills them
 * from a RunningAppInfo on every bind. Through its adapter reference it reads the current sort
 * order and context, so the detail line names the property the list is sorted by.
 */
package com.valdaza.apps.memory.manager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.memory.manager.model.RunningAppInfo;
import com.valdaza.apps.memory.manager.process.ProcessUtils;

final class ProcessRowHolder
{
  final ProcessListAdapter adapter;
  ImageView icon;
  LinearLayout container;
  TextView badgeView;
  TextView detailView;
  TextView subtitleView;
  TextView titleView;

  ProcessRowHolder(ProcessListAdapter adapter)
  {
    this.adapter = adapter;
  }

  static void bind(ProcessRowHolder holder, RunningAppInfo app)
  {
    holder.titleView.setText(app.getLabel());
    holder.subtitleView.setText(app.getMemory().getSummaryText());
    holder.icon.setImageDrawable(app.getIcon());
    // the detail text follows the current sort order
    switch (holder.adapter.sortOrder)
    {
    case IMPORTANCE_LEVEL_ASCENDING:
    case IMPORTANCE_LEVEL_DESCENDING:
      holder.detailView.setText(ProcessUtils.getImportanceLevelLabel(holder.adapter.context, app.getProcessInfo().importance));
      break;
    case OOM_GROUP_ASCENDING:
    case OOM_GROUP_DESCENDING:
      holder.detailView.setText(ProcessUtils.getImportanceLabel(holder.adapter.context, app.getOomAdj().getImportance()));
      break;
    // Any other order, including name and PSS size, shows the category label.
    default:
      holder.detailView.setText(ProcessUtils.getCategoryLabel(holder.adapter.context, app.getCategory()));
      break;
    }
    // The badge is shown only for whitelisted entries.
    holder.badgeView.setVisibility(app.isWhitelisted() ? View.VISIBLE : View.GONE);
    // A new listener replaces the old one on each bind, so a recycled row opens the dialog for the
    // entry it now shows, not the one it showed before.
    holder.container.setOnClickListener(new RowClickListener(holder, app));
  }
}
