/*
 * Starts activities through one shared InterstitialHelper.
 */
package com.mivorio.dev706873.app775933;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens screens through the interstitial helper, which shows an ad first where one may show.
 */
final class Navigator {
    private static final InterstitialHelper interstitialHelper = new InterstitialHelper();

    static void startActivity(final Activity activity, final Intent intent) {
        // Recomputed on every call, because the helper is shared and the calling screen changes.
        // The runnable then runs at the point the helper's ad state names.
        interstitialHelper.canShow = interstitialHelper.canShowFor(activity);
        interstitialHelper.showInterstitial(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
