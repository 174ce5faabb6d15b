package com.valdaza.billing;

import android.content.Context;

/**
 * Stand-in for the in-app billing service. It answers as a store where nothing was bought:
 * billing is supported, restoring finds no purchases, and a purchase request is sent but never
 * completes.
 */
public final class BillingService {
    public void setContext(Context context) {
    }

    public boolean checkBillingSupported() {
        BillingManager.post(observer -> observer.onBillingSupported(true));
        return true;
    }

    public boolean restoreTransactions() {
        BillingManager.post(observer -> observer.onRestoreResponse(ResponseCode.RESULT_OK));
        return true;
    }

    public boolean requestPurchase(String productId) {
        BillingManager.post(observer -> observer.onPurchaseResponse(new PurchaseInfo(productId),
                ResponseCode.RESULT_OK));
        return true;
    }

    public void unbind() {
    }
}
