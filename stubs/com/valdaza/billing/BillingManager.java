package com.valdaza.billing;

/**
 * Stand-in for the in-app billing library: holds the one registered observer and hands the
 * store's answers to it through its Handler.
 */
public final class BillingManager {
    private static BillingObserver observer;

    interface Answer {
        void to(BillingObserver observer);
    }

    public static void register(BillingObserver billingObserver) {
        observer = billingObserver;
    }

    public static void unregister() {
        observer = null;
    }

    public static boolean isRegistered() {
        return observer != null;
    }

    static void post(Answer answer) {
        final BillingObserver target = observer;
        if (target != null) {
            target.handler.post(() -> answer.to(target));
        }
    }

    /**
     * The store's word that a product changed state. No app code calls this: only a test's own
     * call marks a product purchased.
     */
    public static void notifyPurchaseStateChanged(PurchaseState state, String productId) {
        post(target -> target.onPurchaseStateChanged(state, productId));
    }
}
