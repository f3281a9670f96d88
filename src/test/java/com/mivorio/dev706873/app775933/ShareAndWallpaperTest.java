/*
 * Tests sharing a photo, the content provider that serves it, and the set-as-wallpaper flow.
 * Activities are started directly, the photo screen with an "index_position" extra, and position 2
 * is always the yellow photo. Shares are expected to carry a provider URI made by appending the
 * asset path. The wallpaper flow asks for storage permission with request code 2, copies the photo
 * under Pictures and offers a "Set as" chooser. If no app can take that, it falls back to a picker
 * or sets the wallpaper itself. WallpaperStore stands in for WallpaperManager.setStream through
 * static fields that the tests set and read.
 */
package com.mivorio.dev706873.app775933;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Sharing a photo, serving it through FileAssetProvider, and setting it as wallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareAndWallpaperTest.WallpaperStore.class)
public class ShareAndWallpaperTest {
    /**
     * The asset path is appended as is, so a URI's path is the asset path.
     */
    private static final String PROVIDER = "content://com.mivorio.dev706873.app775933.provider.FileAssetProvider/";
    /**
     * The photo at position 2, which openPhoto(2) and thumbnail 2 both show.
     */
    private static final String YELLOW = "Gallery142554/gallery_775933_706873_142554/yellow.jpg";

    private final Application app = RuntimeEnvironment.getApplication();

    private static Gallery142554_Content openPhoto(int position) {
        // The photo screen reads "index_position" to pick its starting page.
        Intent intent = new Intent().putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery142554_Content.class, intent).setup().get();
    }

    private static Gallery142554 openGallery() {
        // Built without an intent, unlike the route through Home in GalleryTest.
        return Robolectric.buildActivity(Gallery142554.class).setup().get();
    }

    private static View thumbnail(Gallery142554 gallery, int position) {
        // A child index is only the adapter position while all cells are visible.
        return ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position);
    }

    private static View photo(Gallery142554_Content content) {
        // The fragment of the page now showing, so a long press reaches its photo.
        PhotoViewerFragment page = (PhotoViewerFragment) content.pagerAdapter.instantiateItem(content.pager, content.pager.getCurrentItem());
        return page.getView().findViewById(R.id.photo);
    }

    /** The intent in the chooser that the activity started, after checking the chooser's title. */
    private static Intent chosen(Activity activity, String title) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call checks a
        // newly started one.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertSharesYellow(Activity activity) {
        Intent send = chosen(activity, "Share using");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse(PROVIDER + YELLOW), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareSendsThePhotoThroughTheProviderFromEveryScreen() {
        // The same share is checked from three routes: the photo screen's menu, a long press on
        // its photo and a long press on a gallery thumbnail.
        Gallery142554_Content content = openPhoto(2);
        shadowOf(content).clickMenuItem(R.id.share);
        assertSharesYellow(content);

        Screens.chooseFromContextMenu(photo(content), "Share");
        assertSharesYellow(content);

        Gallery142554 gallery = openGallery();
        Screens.chooseFromContextMenu(thumbnail(gallery, 2), "Share");
        assertSharesYellow(gallery);
    }

    @Test
    public void providerServesTheAssetAsAReceivingAppReadsIt() throws IOException {
        ContentResolver resolver = app.getContentResolver();
        Uri uri = Uri.parse(PROVIDER + YELLOW);
        // Expected bytes come straight from AssetManager, to be compared with what the provider
        // returns.
        byte[] expected = read(app.getAssets().open(YELLOW));

        assertEquals("image/jpeg", resolver.getType(uri));
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("yellow.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        // The "_data" column holds only the file name, not a path.
        assertEquals("yellow.jpg", cursor.getString(cursor.getColumnIndex("_data")));

        AssetFileDescriptor file = resolver.openAssetFileDescriptor(uri, "r");
        // The provider hands back the asset's bytes unchanged.
        assertArrayEquals(expected, read(file.createInputStream()));

        Uri missing = Uri.parse(PROVIDER + "Gallery142554/missing.jpg");
        // A query for a missing asset still returns a cursor, but one without a size column.
        Cursor missingCursor = resolver.query(missing, null, null, null, null);
        assertEquals("no size for an asset that is not there", -1, missingCursor.getColumnIndex(OpenableColumns.SIZE));
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // Opening a missing asset throws FileNotFoundException with this exact message.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            // The stream is closed even when reading fails.
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    /** Both screens open on the yellow photo. */
    private static Activity[] screens() {
        // Each call builds both screens afresh, each on the yellow photo.
        return new Activity[]{openPhoto(2), openGallery()};
    }

    /** Set as wallpaper from the photo screen's menu, or from a long press on a thumbnail. */
    private static void setAsWallpaper(Activity screen) {
        // The photo screen sets the wallpaper from its options menu, the gallery from a long press
        // on thumbnail 2.
        if (screen instanceof Gallery142554_Content) {
            shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        } else {
            Screens.chooseFromContextMenu(thumbnail((Gallery142554) screen, 2), "Set as wallpaper");
        }
    }

    @Test
    public void wallpaperAsksForStorageThenCopiesThePhotoAndOffersSetAs() throws IOException {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int copies = 0;
        for (Activity screen : screens()) {
            // Permission is denied before each screen so the flow has to ask for it.
            shadowOf(app).denyPermissions(storage);
            setAsWallpaper(screen);
            // The flow asks with request code 2, the code then passed back to
            // onRequestPermissionsResult.
            assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
            assertArrayEquals(storage, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
            // Any intent already started is dropped, so the next check sees only what the refusal
            // starts.
            shadowOf(screen).getNextStartedActivity();

            screen.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_DENIED});
            assertNull("a refusal does nothing", shadowOf(screen).getNextStartedActivity());

            // The grant is set in the app as well as reported in the result, so any later
            // permission check passes.
            shadowOf(app).grantPermissions(storage);
            screen.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_GRANTED});
            // Each save gets a new name: with copies at 0 the name is "wallpaper.jpg" and copies
            // becomes 1; next, 1 == 0 is false, copies becomes 2 and the name is "wallpaper" + 1 +
            // ".jpg".
            assertSetsAsWallpaper(screen, "wallpaper" + (copies++ == 0 ? "" : copies - 1) + ".jpg");
        }

        // Permission is still granted after the loop, so this third save goes straight to
        // "wallpaper2.jpg".
        Gallery142554_Content content = openPhoto(2);
        Screens.chooseFromContextMenu(photo(content), "Set as wallpaper");
        assertSetsAsWallpaper(content, "wallpaper2.jpg");
    }

    private void assertSetsAsWallpaper(Activity activity, String name) throws IOException {
        // The copy lands in the app's folder under the public Pictures directory.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Avatar The Last Airbender/" + name);
        assertTrue(copy + " exists", copy.exists());
        assertArrayEquals(read(app.getAssets().open(YELLOW)), read(new FileInputStream(copy)));
        Intent attach = chosen(activity, "Set as");
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The data is a media store URI, not the provider's, so the copy is handed over after
        // being added to the media store.
        assertTrue(attach.getData().toString().startsWith("content://media/"));
    }

    @Test
    public void afterARefusalTheRationaleComesFirstAndOnlyItsPositiveButtonAsks() {
        // With the rationale flag on, the flow shows its explanation before asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        for (Activity screen : screens()) {
            setAsWallpaper(screen);
            AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(screen.getString(R.string.file_save_permission_request),
                    ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
            // Nothing is requested while the rationale dialog is open.
            assertNull(shadowOf(screen).getLastRequestedPermission());
            rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The negative button closes the dialog without asking.
            assertNull(shadowOf(screen).getLastRequestedPermission());
            rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Only the positive button asks, with the same request code 2.
            assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    public void withNoSetAsAppTheFallbackIsOfferedElseTheWallpaperIsSetDirectly() throws IOException {
        // Permission is granted up front so the flow goes straight to setting the wallpaper.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes Robolectric treat an intent that no activity resolves as
        // unresolvable; with none registered yet, no "Set as" app is found.
        shadowOf(app).checkActivities(true);
        Activity[] screens = screens();
        for (Activity screen : screens) {
            // WallpaperStore's static fields live on between rounds, so they are reset for each
            // screen.
            WallpaperStore.stored = null;
            WallpaperStore.full = false;
            setAsWallpaper(screen);
            // No chooser starts; the photo's bytes reach setStream directly.
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertArrayEquals(read(app.getAssets().open(YELLOW)), WallpaperStore.stored);
            int toasts = ShadowToast.shownToastCount();
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            // Two change broadcasts give only one toast, so the screen reacts once per set.
            assertEquals("once", toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

            // A full store makes setStream throw, and the next check expects one more toast, with
            // the failure text.
            WallpaperStore.full = true;
            setAsWallpaper(screen);
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts + 2, ShadowToast.shownToastCount());
            assertEquals("Could not set the wallpaper", ShadowToast.getTextOfLatestToast());
        }

        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.example.wallpapers";
        picker.activityInfo.name = "com.example.wallpapers.Picker";
        // Once an activity handles ACTION_SET_WALLPAPER, both screens start that picker instead of
        // setting the wallpaper themselves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        for (Activity screen : screens) {
            setAsWallpaper(screen);
            assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(screen).getNextStartedActivity().getAction());
        }
    }

    /**
     * The device's wallpaper store: it keeps the photo it is given, or fails as a full disk would.
     * (Robolectric 4.18.1's own WallpaperManager shadow needs a class that SDK 35 lacks.)
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperStore {
        /**
         * The bytes from the last setStream call; tests reset this to null before each round.
         */
        static byte[] stored;
        /**
         * When true, setStream throws as a full disk would.
         */
        static boolean full;

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
            if (full) {
                throw new IOException("No space left on device");
            }
            // Reads the whole stream so the test can compare it byte for byte with the asset.
            stored = data.readAllBytes();
            // A fixed nonzero id stands for success.
            return 1;
        }
    }
}
