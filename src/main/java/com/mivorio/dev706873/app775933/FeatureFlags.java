/*
 * Static switches plus a share-intent builder; isWallpaperDisabled always returns false, so
 * wallpaper features stay on.
 */
package com.mivorio.dev706873.app775933;

import android.content.Context;
import android.content.Intent;

/**
 * The app's feature switches, and the intent that shares the app itself.
 */
final class FeatureFlags {
    static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * A chooser that shares a link to the app's store page.
     */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // The ACTION_SEND intent goes inside a chooser, so a receiver must read it back from the
        // chooser's EXTRA_INTENT, as the test does.
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
