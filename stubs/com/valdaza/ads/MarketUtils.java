package com.valdaza.ads;

/**
 * Stand-in for the ad library's store check (stubs/): the app came from the main store.
 */
public final class MarketUtils {

    public static boolean isAlternateMarket() {
        return false;
    }
}
