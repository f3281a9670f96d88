/*
 * Shared test steps for screens that do work off the main thread or through dialogs. idleUntil
 * alternates running the main looper with short sleeps until a condition holds.
 * chooseFromContextMenu long-presses a view, reads the titles from the dialog that appears and
 * clicks the one asked for.
 */
package com.mivorio.dev706873.app775933;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** What the tests do as a user would: wait for the screen, and pick from a context menu. */
final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the condition holds, while background decoding finishes. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idle plus a 10 ms sleep, so at least 5 s. The sleep gives
        // background work time to post its result, which the next idle then runs.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /** Long-presses the view and picks the item with the given title from its context menu. */
    static void chooseFromContextMenu(View view, String title) {
        assertTrue(view.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = new CharSequence[menu.getListView().getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            // Items are turned into Strings because indexOf compares with title.equals, which is
            // false for a CharSequence that is not a String.
            items[i] = menu.getListView().getAdapter().getItem(i).toString();
        }
        int index = Arrays.asList(items).indexOf(title);
        assertTrue(title + " in " + Arrays.toString(items), index >= 0);
        shadowOf(menu).clickOnItem(index);
        // Runs the work that clicking the item posted before the caller checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
