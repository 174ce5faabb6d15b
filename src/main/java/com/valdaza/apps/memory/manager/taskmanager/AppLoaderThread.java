/*
 * Loads each package in the given list on a background thread into IgnoreListView.processes, one
 * map per app holding its icon, label and process name. For each app a ProgressUpdater is posted
 * to the host's handler; after the list is sorted by title, a LoadFinisher is posted to dismiss
 * the progress dialog and open the add dialog.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.valdaza.apps.dialog.AppDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

final class AppLoaderThread extends Thread {
    final IgnoreListView host;
    private final List packages;
    private final AppDialog progressDialog;

    AppLoaderThread(IgnoreListView loader, List allPackages, AppDialog progress) {
        this.host = loader;
        this.packages = allPackages;
        this.progressDialog = progress;
    }

    @Override public final void run() {
        Looper.prepare();

        // The shared static list is replaced at the start, so a second load does not append to the
        // first one's entries.
        IgnoreListView.processes = new ArrayList<HashMap<String, Object>>();

        for (PackageInfo packageInfo : (List<PackageInfo>) this.packages) {
            HashMap<String, Object> map = new HashMap<String, Object>();

            String title = packageInfo.applicationInfo.loadLabel(host.packageManager).toString();
            String processName = packageInfo.packageName;
            // The package named android is listed under the process name system.
            if (processName.equals("android")) {
                processName = "system";
            }

            map.put("icon", packageInfo.applicationInfo.loadIcon(host.packageManager));
            map.put("title", title);
            map.put("process_name", processName);

            IgnoreListView.processes.add(map);
            host.handler.post(new ProgressUpdater(this, progressDialog, title));
        }

        Collections.sort(IgnoreListView.processes, host.titleComparator);

        host.handler.post(new LoadFinisher(this, progressDialog));
    }
}
