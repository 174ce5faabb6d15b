package com.valdaza.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad library's banner (stubs/: ad services are not rebuilt). A plain view that
 * loads and shows no ad.
 */
public final class AdBanner extends View {

    public AdBanner(Activity activity) {
        super(activity);
    }

    public void loadDefault() {
    }

    public void loadHouseAd(int drawableId, String url) {
    }

    public void loadAd(String adUnitId) {
    }

    public void destroy() {
    }
}
