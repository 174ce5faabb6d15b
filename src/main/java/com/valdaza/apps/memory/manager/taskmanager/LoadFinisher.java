/*
 * Posted once, after all packages are loaded and sorted: dismisses the progress dialog, then asks
 * the loader's IgnoreListView to show its add dialog.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import com.valdaza.apps.dialog.AppDialog;

final class LoadFinisher implements Runnable {
    final AppLoaderThread loader;
    private final AppDialog dialog;

    LoadFinisher(AppLoaderThread appLoader, AppDialog appDialog) {
        this.loader = appLoader;
        this.dialog = appDialog;
    }

    @Override public final void run() {
        dialog.dismiss();
        loader.host.showAddDialog();
    }
}
