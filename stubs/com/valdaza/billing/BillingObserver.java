package com.valdaza.billing;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the in-app billing library: receives the store's answers on its Handler.
 */
public abstract class BillingObserver {
    final Handler handler;

    public BillingObserver(Activity activity, Handler handler) {
        this.handler = handler;
    }

    public abstract void onBillingSupported(boolean supported);

    public abstract void onPurchaseStateChanged(PurchaseState purchaseState, String itemId);

    public abstract void onRestoreResponse(ResponseCode responseCode);

    public abstract void onPurchaseResponse(PurchaseInfo purchaseInfo, ResponseCode responseCode);
}
