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

/**
 * Shows one process's details in a themed dialog built from a RunningAppInfo.
 */
public final class ProcessDetailsDialog {

    private Context context;
    private int theme;

    public ProcessDetailsDialog(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    /**
     * Fills the process_details layout from processInfo and shows it right away. Each call opens a
     * new dialog.
     */
    public final void showProcessDetails(RunningAppInfo processInfo) {
        DialogBuilder dialog = new DialogBuilder(context, theme)
                .setDimBackground(true)
                .setCancelable(true)
                .setIcon(processInfo.getIcon())
                .setTitle(processInfo.getLabel());
        final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(LayoutIds.process_details, null);
        TextView subhead = (TextView) view.findViewById(ViewIds.process_name);
        TextView pid = (TextView) view.findViewById(ViewIds.process_id);
        TextView category = (TextView) view.findViewById(ViewIds.process_category);
        TextView memory = (TextView) view.findViewById(ViewIds.process_memory);
        TextView size = (TextView) view.findViewById(ViewIds.process_rss);
        TextView procImportance = (TextView) view.findViewById(ViewIds.process_importance);
        TextView oomState = (TextView) view.findViewById(ViewIds.process_state);
        // The variable names differ from the view IDs: stat shows the UID, status the GID and
        // status2 the thread count.
        TextView stat = (TextView) view.findViewById(ViewIds.process_uid);
        TextView status = (TextView) view.findViewById(ViewIds.process_gid);
        TextView status2 = (TextView) view.findViewById(ViewIds.process_threads);
        TextView lru = (TextView) view.findViewById(ViewIds.process_lru);
        TextView oomAdj = (TextView) view.findViewById(ViewIds.process_oom_adj);
        TextView oomImportance = (TextView) view.findViewById(ViewIds.process_oom_importance);
        subhead.setText(processInfo.getProcessInfo().processName);
        // Integer.toString is needed because TextView.setText(int) would treat the number as a
        // string resource ID.
        pid.setText(Integer.toString(processInfo.getProcessInfo().pid));
        category.setText(ProcessUtils.getCategoryLabel(context, processInfo.getCategory()));
        memory.setText(processInfo.getMemory().getSummaryText());
        size.setText(processInfo.getProcStats().getMemorySize());
        procImportance.setText(
                ProcessUtils.getImportanceLevelLabel(context, processInfo.getProcessInfo().importance));
        oomState.setText(processInfo.getProcDetails().getState());
        stat.setText(processInfo.getProcDetails().getUid());
        status.setText(processInfo.getProcDetails().getGid());
        status2.setText(processInfo.getProcDetails().getThreads());
        lru.setText(Integer.toString(processInfo.getProcessInfo().lru));
        oomAdj.setText(Integer.toString(processInfo.getOomAdj().getOomAdj()));
        oomImportance.setText(ProcessUtils.getImportanceLabel(context, processInfo.getOomAdj().getImportance()));

        // The dialog is cancelable, so Back dismisses it as well as the close button.
        dialog.setCustomView(view)
                .setNegativeButton(StringIds.close, new DismissClickListener(this))
                .show();
    }
}
