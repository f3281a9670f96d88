package com.mivorio.dev706873.app775933;

/**
 * When InterstitialHelperBase runs the action passed to showInterstitial.
 */
final class AdState {
    /** Before the ad is looked for. */
    static final int RUN_BEFORE_SHOW = 0;
    /** Once the ad has been looked for, whether or not one shows. */
    static final int RUN_AFTER_SHOW = 1;
    /** When the ad has shown. */
    static final int RUN_ON_SHOWN = 2;
    /** When the ad has shown, or else when it is closed. */
    static final int RUN_ON_SHOWN_OR_CLOSED = 3;
}
