/*
 * Dialog button listener that dismisses the clicked dialog whatever the button;
 * ProcessDetailsDialog passes itself in as owner.
 */
package com.valdaza.apps.memory.manager.process;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final ProcessDetailsDialog owner;

    DismissClickListener(ProcessDetailsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
