/*
 * Stand-in for the ad network's interstitial. Ads are an outside service and the app names no
 * network, so no ad ever loads: showInterstitial runs its action at once.
 */
package com.mivorio.dev706873.app775933;

import android.app.Activity;

final class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean canShowFor(Activity activity) {
        return activity instanceof MivorioActivity && ((MivorioActivity) activity).isAdShown();
    }

    @Override
    protected int getAdState() {
        return AdState.RUN_AFTER_SHOW;
    }

    @Override
    protected boolean isAvailable() {
        if (!isLoaded()) {
            loadAd();
        }
        return canShow && isLoaded();
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected void loadAd() {
        // No network to load from.
    }
}
