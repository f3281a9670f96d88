/*
 * Checks for, and opens, the system activity that handles ACTION_SET_WALLPAPER.
 */
package com.mivorio.dev706873.app775933;

import android.app.Activity;
import android.content.Intent;

/**
 * What setting a wallpaper falls back on when no app takes the "set as" chooser: the system's
 * wallpaper picker, where the device has one.
 */
final class FallbackHelper {
    /**
     * Whether the chooser is used even below API 9, where it was not always there.
     */
    static boolean prefersChooser() {
        return false;
    }

    static boolean hasFallback() {
        // Reads the application singleton, so it must run after MivorioApplication.onCreate has
        // set it. Returns false where no activity resolves the intent.
        return MivorioApplication.getInstance().getPackageManager().resolveActivity(pickerIntent(), 0) != null;
    }

    static void showFallback(Activity activity) {
        // Call hasFallback first: starting an intent that nothing resolves throws
        // ActivityNotFoundException.
        activity.startActivity(pickerIntent());
    }

    private static Intent pickerIntent() {
        return new Intent(Intent.ACTION_SET_WALLPAPER);
    }
}
