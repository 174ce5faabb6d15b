package com.valdaza.billing;

/**
 * Stand-in for the in-app billing library's settings (stubs/: the store is not rebuilt).
 */
public final class BillingConfig {
    public static boolean debug = false;
}
