/*
 * Posted to the host's handler once per loaded package and shows that package's label in the
 * progress dialog, so the dialog follows each app as it is read.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import com.valdaza.apps.dialog.AppDialog;

final class ProgressUpdater implements Runnable {
    final AppLoaderThread loader;
    private final AppDialog dialog;
    private final String label;

    ProgressUpdater(AppLoaderThread appLoader, AppDialog appDialog, String label) {
        this.loader = appLoader;
        this.dialog = appDialog;
        this.label = label;
    }

    @Override
    public final void run() {
        dialog.updateProgress(label);
    }
}
