/*
 * Static lookups over the app's section configuration.
 */
package com.mivorio.dev706873.app775933;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Reads the app's configuration of sections.
 */
final class ConfigLoader {
    /**
     * The screen's id: its position in R.array.activity_000_classes, or -1 when it is not listed.
     */
    static int getId(Context context) {
        String[] classes = context.getResources().getStringArray(R.array.activity_000_classes);
        // Strips the package and its dot from the class name, so
        // com.mivorio.dev706873.app775933.Home becomes Home. It then looks that up in the array,
        // which gives -1 when the name is absent.
        return Arrays.asList(classes).indexOf(context.getClass().getName().substring(context.getPackageName().length() + 1));
    }

    /**
     * Handles the items of R.menu.dashboard_options_menu. That menu holds none, so every item goes
     * back to the caller.
     */
    static boolean handleMenuItem(Activity activity, MenuItem item) {
        return false;
    }
}
