/*
 * Stand-in for the ad network's banners. Ads are an outside service and the app names no network,
 * so no ad is served: each ad container it is given is left empty and hidden, and each call is
 * written to the log.
 */
package com.mivorio.dev706873.app775933;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

final class AdBannerHelper {
    private static final String TAG = "AdBannerHelper";

    private AdBannerHelper() {
    }

    static void loadBanner(Activity activity, LinearLayout container) {
        leaveEmpty(container);
    }

    static void loadContentAd(Activity activity, LinearLayout container) {
        leaveEmpty(container);
    }

    static void setupBanner(Activity activity, LinearLayout container, AdConfig.Placement placement) {
        leaveEmpty(container);
    }

    static void refresh() {
        Log.d(TAG, "refresh: no ad served");
    }

    static void onScreenCreated() {
    }

    private static void leaveEmpty(LinearLayout container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
        Log.d(TAG, "no ad served");
    }
}
