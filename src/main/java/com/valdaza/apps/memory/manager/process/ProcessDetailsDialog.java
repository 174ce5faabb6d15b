/*
 * Builds and shows a dialog describing one running process. showProcessDetails inflates the
 * process_details layout and writes into its text views the process info, category, memory summary
 * and /proc readings held by a RunningAppInfo. It then shows the dialog with a single close button
 * handled by DismissClickListener. The context and theme given to the constructor are reused for
 * every dialog.
 */
package com.valdaza.apps.memory.manager.process;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.memory.manager.model.RunningAppInfo;

public final class ProcessDetailsDialog {

    /**
     * Used for the dialog, string lookups and the inflater service.
     */
    private Context context;
    /**
     * Passed straight to DialogBuilder for each dialog.
     */
    private int theme;

    public ProcessDetailsDialog(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    /**
     * Fills the process_details layout from app and shows it right away. Each call opens a
     * new dialog.
     */
    public final void showProcessDetails(RunningAppInfo app) {
        DialogBuilder builder = new DialogBuilder(context, theme)
                .setDimBackground(true)
                .setCancelable(true)
                .setIcon(app.getIcon())
                .setTitle(app.getLabel());
        final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, the view comes back unattached, so setCustomView can place it
        // in the dialog.
        final View view = inflater.inflate(LayoutIds.process_details, null);
        TextView subhead = (TextView) view.findViewById(ViewIds.process_name);
        TextView pid = (TextView) view.findViewById(ViewIds.process_id);
        TextView category = (TextView) view.findViewById(ViewIds.process_category);
        TextView memory = (TextView) view.findViewById(ViewIds.process_memory);
        TextView rss = (TextView) view.findViewById(ViewIds.process_rss);
        TextView procImportance = (TextView) view.findViewById(ViewIds.process_importance);
        TextView state = (TextView) view.findViewById(ViewIds.process_state);
        TextView uid = (TextView) view.findViewById(ViewIds.process_uid);
        TextView gid = (TextView) view.findViewById(ViewIds.process_gid);
        TextView threads = (TextView) view.findViewById(ViewIds.process_threads);
        TextView lru = (TextView) view.findViewById(ViewIds.process_lru);
        TextView oomAdj = (TextView) view.findViewById(ViewIds.process_oom_adj);
        TextView oomImportance = (TextView) view.findViewById(ViewIds.process_oom_importance);
        subhead.setText(app.getProcessInfo().processName);
        // Numbers are turned into strings first, since setText with an int would look the value up
        // as a string resource id.
        pid.setText(Integer.toString(app.getProcessInfo().pid));
        category.setText(ProcessUtils.getCategoryLabel(context, app.getCategory()));
        memory.setText(app.getMemory().getSummaryText());
        rss.setText(app.getProcStats().getMemorySize());
        // getImportanceLevelLabel maps only exact importance constants, so a value such as 125
        // gives null and this view shows nothing.
        procImportance.setText(
                ProcessUtils.getImportanceLevelLabel(context, app.getProcessInfo().importance));
        state.setText(app.getProcStatus().getState());
        uid.setText(app.getProcStatus().getUid());
        gid.setText(app.getProcStatus().getGid());
        threads.setText(app.getProcStatus().getThreads());
        lru.setText(Integer.toString(app.getProcessInfo().lru));
        // Shows both the raw oom_adj score and the band derived from it.
        oomAdj.setText(Integer.toString(app.getOomAdj().getOomAdj()));
        oomImportance.setText(ProcessUtils.getImportanceLabel(context, app.getOomAdj().getImportance()));

        // The negative button is the only button, and it just dismisses the dialog.
        builder.setCustomView(view)
                .setNegativeButton(StringIds.close, new DismissClickListener(this))
                .show();
    }
}
