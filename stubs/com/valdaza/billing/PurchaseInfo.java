package com.valdaza.billing;

/**
 * Stand-in for the in-app billing library: the product a purchase request was for.
 */
public final class PurchaseInfo {
    public final String productId;

    public PurchaseInfo(String productId) {
        this.productId = productId;
    }
}
