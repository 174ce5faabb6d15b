/*
 * Handles a row chosen in the unlock dialog, where the row position indexes productIds. The first
 * id opens a store page. Any other id goes through in-app billing after checks that the observer
 * is registered and billing is supported.
 */
package com.valdaza.apps.memory.manager.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.BillingManager;

final class UnlockDialogListener implements DialogInterface.OnClickListener {
	final MemoryManagerLite activity;
	private final String[] productIds;
	
	UnlockDialogListener(MemoryManagerLite activity, String[] productIds) {
		this.activity = activity;
		this.productIds = productIds;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int selection) {
		dialog.dismiss();
		// selection is the row position, so productIds must follow the dialog's row order.
		String productId = productIds[selection];
		if (productId.equals("com.example.liberty.toolboxpro")) {
			try {
				// If no app can open the market link, the exception is swallowed and nothing else
				// happens.
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.example.liberty.toolboxpro")));
			} catch (ActivityNotFoundException e) {}
		} else {
			// Registering again here makes purchase callbacks reach the billing observer.
			if (!BillingManager.isRegistered()) {
				BillingManager.register(activity.billingObserver);
			}
			if (!activity.billingSupported) {
		        Toast.makeText(activity.getApplicationContext(), "In-App Billing is not supported.\n\nPlease try out ROM Toolbox instead.", Toast.LENGTH_LONG).show();
		        return;
			}
			if (!activity.billingService.requestPurchase(productId)) {
		        Toast.makeText(activity.getApplicationContext(), "Failed connecting to the Google Play Store", Toast.LENGTH_LONG).show();
		        return;
			}
		}
	}
}
