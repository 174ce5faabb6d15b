/*
 * Button listener that only dismisses the dialog it belongs to; MemoryManagerLite uses it for the
 * unlock dialog's cancel button, so cancelling starts no billing call.
 */
package com.valdaza.apps.memory.manager.activities;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final MemoryManagerLite activity;
	
	CancelDialogListener(MemoryManagerLite activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface parent, int position) {
		parent.dismiss();
	}
}
