/*
 * Turns in-app billing callbacks into stored purchase flags and live GlobalSettings values for
 * MemoryManagerLite. When billing is reported supported, it asks once for earlier purchases to be
 * restored, guarded by a preference that is set only after a successful restore response. Each
 * purchased product is stored under "memory_manager_" plus its product id, the same keys
 * MemoryManagerLite.onCreate reads on the next launch. The matching flags are also changed at
 * once, so the running session reflects the purchase.
 */
package com.valdaza.apps.memory.manager.activities;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.valdaza.apps.memory.manager.process.GlobalSettings;
import com.valdaza.billing.BillingConfig;
import com.valdaza.billing.BillingObserver;
import com.valdaza.billing.PurchaseInfo;
import com.valdaza.billing.PurchaseState;
import com.valdaza.billing.ResponseCode;

final class LiteBillingObserver extends BillingObserver {
	/**
	 * These ids are sent to the billing service, and with "memory_manager_" in front they form
	 * preference keys: remove_ads_in_memory_manager becomes
	 * memory_manager_remove_ads_in_memory_manager.
	 */
	public final static String PRODUCT_REMOVE_ADS_IN_MEMORY_MANAGER = "remove_ads_in_memory_manager";
	public final static String PRODUCT_ENABLE_THE_FLOATING_TASK_MANAGER = "enable_the_floating_task_manager";
	public final static String PRODUCT_ENABLE_THE_STARTUP_KILLER = "enable_the_startup_killer";
	public final static String PRODUCT_UNLOCK_MEMORY_MANAGER = "unlock_memory_manager";
	
	final MemoryManagerLite activity;
	
	public LiteBillingObserver(MemoryManagerLite activity, Handler handler) {
		// The base class gets the static MemoryManagerLite.instance rather than the argument, so
		// instance must be set before this constructor runs, as MemoryManagerLite.onCreate does.
		super(MemoryManagerLite.instance, handler);
		this.activity = activity;
	}

	@Override
    public final void onBillingSupported(boolean supported) {
        if (BillingConfig.debug) {
            Log.i("MemoryManagerLite", "supported: " + supported);
        }
        if (supported) {
            // A restore is requested only while the restored flag is false; a failed restore
            // leaves it false, so the next supported check asks again.
            if (!activity.preferences.getBoolean("memory_manager_" + "restored_the_transactions", false)) {
                // Execute a request with the Market that will restore all
                // of the user's purchases on this device.
                activity.billingService.restoreTransactions();
            }
        } else {
			GlobalSettings.debugMode = true;
			GlobalSettings.autoRefresh = true;
			GlobalSettings.confirmKill = true;
        }
    }
    
    @Override
    public final void onPurchaseStateChanged(PurchaseState purchaseState, String itemId) {
        if (BillingConfig.debug) {
            Log.i("MemoryManagerLite", "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);
        }
        // Only the PURCHASED state changes anything; any other state leaves preferences and flags
        // as they are.
        if (purchaseState == PurchaseState.PURCHASED) {
            SharedPreferences.Editor prefs = activity.preferences.edit();
            if (itemId.equals(PRODUCT_REMOVE_ADS_IN_MEMORY_MANAGER)) {
				prefs.putBoolean("memory_manager_" + itemId, true);
				GlobalSettings.debugMode = false;
				// adView is created only when ads were being shown at start-up, so it may be null
				// here.
				if (activity.adView != null) {
					activity.adView.setVisibility(View.GONE);
				}
            } else if (itemId.equals(PRODUCT_UNLOCK_MEMORY_MANAGER)) {
				prefs.putBoolean("memory_manager_" + itemId, true);
				GlobalSettings.debugMode = false;
				GlobalSettings.autoRefresh = true;
				GlobalSettings.confirmKill = true;
				if (activity.adView != null) {
					activity.adView.setVisibility(View.GONE);
				}
            } else if (itemId.equals(PRODUCT_ENABLE_THE_FLOATING_TASK_MANAGER)) {
				prefs.putBoolean("memory_manager_" + itemId, true);
				GlobalSettings.autoRefresh = true;
            } else if (itemId.equals(PRODUCT_ENABLE_THE_STARTUP_KILLER)) {
				prefs.putBoolean("memory_manager_" + itemId, true);
				GlobalSettings.confirmKill = true;
            }
            // An id that matches no product still reaches this commit, with no edits made.
            prefs.commit();
        }
    }

    @Override
    public final void onRestoreResponse(ResponseCode responseCode) {
    	if (responseCode == ResponseCode.RESULT_OK) {
            SharedPreferences.Editor prefs = activity.preferences.edit();
            prefs.putBoolean("memory_manager_" + "restored_the_transactions", true);
            prefs.commit();

			if (BillingConfig.debug) {
				Log.d("MemoryManagerLite", "completed RestoreTransactions request");
			}
    	} else {
    		if (BillingConfig.debug) {
    			Log.d("MemoryManagerLite", "RestoreTransactions error: " + responseCode);
    		}
    	}
    }
    
    @Override
    public final void onPurchaseResponse(PurchaseInfo purchaseInfo, ResponseCode responseCode) {
        if (BillingConfig.debug) {
            Log.d("MemoryManagerLite", purchaseInfo.productId + ": " + responseCode);
        }
        // Responses are only logged; the purchase is recorded when onPurchaseStateChanged reports
        // PURCHASED.
        if (responseCode == ResponseCode.RESULT_OK) {
            if (BillingConfig.debug) {
                Log.i("MemoryManagerLite", "purchase was successfully sent to server");
            }
        } else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
            if (BillingConfig.debug) {
                Log.i("MemoryManagerLite", "user canceled purchase");
            }
        } else {
            if (BillingConfig.debug) {
                Log.i("MemoryManagerLite", "purchase failed");
            }
        }
    }
}
