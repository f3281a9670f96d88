/*
 * A base class for interstitial helpers that runs a caller's action at a time chosen by the
 * subclass through getAdState: before the show call, right after it, when the ad is shown, or when
 * it is shown or closed. showInterstitial stores the action, and subclasses call onAdShown and
 * onAdClosed to fire it in the matching states. runPendingAction clears the action after running
 * it, so each stored action runs at most once, and the banner is refreshed after each trigger. A
 * static receiver also captures the AudioItem of the first Paused playback event that arrives
 * while awaitingAudio is set.
 */
package com.mivorio.dev706873.app775933;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    protected abstract boolean canShowFor(Activity activity);

    boolean canShow = true;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("".equals(intent.getAction())) {
                    String subactionAsString = intent.getStringExtra("");
                    PlaybackEvents.PlaybackState subaction = PlaybackEvents.PlaybackState.valueOf(subactionAsString);
                    switch (subaction) {
                        case Paused:
                            // Only the first Paused event after awaitingAudio is set is kept,
                            // because the flag is cleared once the item is stored.
                            if (awaitingAudio) {
                                pendingAudio = (AudioItem) intent.getParcelableExtra("");
                                awaitingAudio = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * These fields are static, so every helper instance and the receiver share them.
     */
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    static AudioItem pendingAudio;
    static boolean awaitingAudio;

    private Runnable pendingAction;

    protected abstract int getAdState();

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract boolean isAvailable();

    /**
     * Returns isAvailable(). When no ad is available, the action runs at once so the caller's flow
     * goes on without an ad.
     */
    public final boolean showInterstitial(Runnable interstitialAction) {
        pendingAction = interstitialAction;

        if (getAdState() == AdState.RUN_BEFORE_SHOW) {
            runPendingAction();

            AdBannerHelper.refresh();
        }

        boolean result = isAvailable();
        if (!result || getAdState() == AdState.RUN_AFTER_SHOW) {
            runPendingAction();

            AdBannerHelper.refresh();
        }

        return result;
    }

    protected abstract boolean isLoaded();

    protected abstract void loadAd();

    protected void onAdDismissed() {
    }

    protected final void onAdShown() {
        if (getAdState() == AdState.RUN_ON_SHOWN || getAdState() == AdState.RUN_ON_SHOWN_OR_CLOSED) {
            runPendingAction();
        }

        AdBannerHelper.refresh();
    }

    protected final void onAdClosed() {
        if (getAdState() == AdState.RUN_ON_SHOWN_OR_CLOSED) {
            runPendingAction();
        }

        AdBannerHelper.refresh();
    }
}
