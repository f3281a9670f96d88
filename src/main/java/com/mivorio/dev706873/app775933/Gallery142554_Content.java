/*
 * Shows the images named in a string-array resource as swipeable pages, loading each from a fixed
 * asset folder into one fragment per page. From the options and context menus the user can toggle
 * captions on every page, share the current image through a content URI, or set it as wallpaper
 * once write-storage permission is granted. Setting a wallpaper copies the asset into a Pictures
 * subfolder, finds or adds its MediaStore row and offers a "set as" chooser, or else sets the
 * asset stream directly through WallpaperManager. The caption flag captionsShown is shared by the
 * menu handler, the page callbacks and new fragments, and it survives recreation through the
 * saved-instance bundle.
 */
package com.mivorio.dev706873.app775933;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery142554_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    int startIndex = -1;
    /**
     * When true, onCreate opens the pager on the page given by the launching intent's
     * "index_position" extra.
     */
    private boolean restoreIndex = true;

    /**
     * These three flags decide which menu entries are offered and whether their handlers act at
     * all.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    private int permissionRequestCode;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before a direct WallpaperManager set and cleared by the receiver or by a
     * failed set, so the success toast appears only for sets started here.
     */
    private boolean wallpaperPending = false;
    /**
     * Takes the value of captionsEnabled when the object is built; onCreate and
     * onRestoreInstanceState then overwrite it.
     */
    private boolean captionsShown = captionsEnabled;

    private AdController imageCache = null;

    /**
     * Receives ACTION_WALLPAPER_CHANGED while the activity exists, but toasts only when a direct
     * set from this screen is pending, then clears the flag so the next change does not toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Static, so every instance of this screen uses the same helper.
     */
    private static MivorioActivity.AdsHelper adsHelper = new MivorioActivity.AdsHelper();

    @Override
    protected final boolean isDetailScreen() {
        return true;
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_main);
    }

    private Uri exportImage(int index, boolean isWallpaper) {
        String src = getPhotoPath(index);
        if (src != "") {
            Uri srcUri = Uri.parse(src);
            if (srcUri != null) {
                String fname = srcUri.getLastPathSegment();
                String ext = fname.substring(fname.lastIndexOf("."));
                if (isWallpaper) {
                    if (fname == null || "".equals(fname)) {
                        fname = "wallpaper";
                        ext = ".jpg";
                    } else {
                        ext = fname.substring(fname.lastIndexOf("."));
                        fname = "wallpaper";
                    }
                } else {
                    if (fname == null || "".equals(fname)) {
                        fname = "image";
                        ext = ".jpg";
                    }
                }
                File picturesDir;
                // On API 8 and later the public Pictures directory comes from the platform; older
                // versions build the same path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Avatar The Last Airbender");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Avatar The Last Airbender");
                }
                // The folder is created on the first export.
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }
                String destDirectory = picturesDir.getAbsolutePath();
                String destFile = null;
                Uri dstUri = null;
                File dstFile = null;
                if (destDirectory != null) {
                    destFile = buildUniqueFileUri(destDirectory, fname, ext);
                    if (destFile != null) {
                        dstUri = Uri.parse(destFile);
                        if (dstUri != null) {
                            dstFile = new File(dstUri.getPath());
                        }
                    }
                }
                if (dstFile != null) {
                    try {
                        // The asset is opened through a file descriptor and copied byte for byte,
                        // so the exported file matches the packaged image.
                        AssetFileDescriptor asset = getResources().getAssets().openFd(src);
                        copyAssetToFile(asset, dstFile);
                        // Asks the media scanner to index the new file. setAsWallpaper queries
                        // MediaStore for it right after this and inserts a row itself when the
                        // scan has not yet added one.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));
                    } catch (IOException ioEx) {
                        ioEx.printStackTrace();
                        // Deletes the partial file so a failed copy leaves no broken image in the
                        // folder.
                        dstFile.delete();
                    }
                }
                return dstUri;
            }
        }
        return null;
    }

    private static String buildUniqueFileUri(String destDirectory, String fileNoExt, String ext) {
        String ret = fileNoExt + ext;
        File file = new File(destDirectory, ret);
        if (!file.exists()) {
            return "file://" + destDirectory + File.separator + ret;
        } else {
            for (int ii = 1; file.exists(); ii++) {
                ret = fileNoExt + ii + ext;
                file = new File(destDirectory, ret);
            }
            return "file://" + destDirectory + File.separator + ret;
        }
    }

    /**
     * Ignores positions outside the adapter's range, so onPageScrolled can pass position + 1 while
     * on the last page. instantiateItem returns the page's fragment if it already exists, or
     * creates it.
     */
    private void updateFragmentCaption(int position, boolean showCaption, boolean showImmediate) {
        if (position < 0 || position >= pagerAdapter.getCount()) {
            return;
        }
        PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
        if (fragment != null) {
            fragment.setCaptionVisible(showCaption, showImmediate);
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Exceptions are logged and rethrown so that
     * exportImage can delete the partial file. The finally block closes the input before the
     * output.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File dstFile) throws IOException {
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstFile));
            while (true) {
                int len = in.read(buf);
                if (len == -1) break;
                out.write(buf, 0, len);
            }
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
            throw ioEx;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioEx) {
                ioEx.printStackTrace();
                throw ioEx;
            }
        }
    }

    /**
     * Builds an ACTION_SEND chooser for the page's image, typed image/jpeg, whose stream URI is
     * the app's file-asset provider authority followed by the asset path. Returns null when
     * sharing is off or the page has no photo path.
     */
    private Intent createShareIntent(int position) {
        Intent shareIntent = null;
        if (shareEnabled) {
            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String imgPath = getPhotoPath(position);
                if (imgPath != "") {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev706873.app775933.provider.FileAssetProvider/" + imgPath));
                } else {
                    shareIntent = null;
                }
            } else {
                shareIntent = null;
            }

            if (shareIntent != null) {
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return shareIntent;
    }

    /**
     * Maps a page index to its asset path under the gallery folder. It returns "" for an index
     * outside the array or an empty entry, and callers test for that value.
     */
    private String getPhotoPath(int position) {
        String imgPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery142554_photo_files);
        if (position >= 0 && position < photoFiles.length && photoFiles[position] != "") {
            imgPath = "Gallery142554/gallery_775933_706873_142554/" + photoFiles[position];
        }
        return imgPath;
    }

    /**
     * On Gingerbread and later, or when FallbackHelper.prefersChooser() is true, the image is
     * exported and given a MediaStore content URI, and a "set as" chooser is launched. If no
     * activity can handle it, FallbackHelper's fallback is shown or the asset is set directly. On
     * older versions without that preference, the asset is always set directly.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            Uri dstUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || FallbackHelper.prefersChooser()) {
                if (wallpaperEnabled) {
                    String path = getPhotoPath(position);
                    if (path != "") {
                        Uri imageURI = exportImage(position, wallpaperEnabled);

                        File imageFile = new File(imageURI.getPath());
                        String srcPath = imageFile.getAbsolutePath();
                        // Looks for an existing MediaStore row whose DATA column equals the
                        // exported file's absolute path and builds the content URI from its _ID.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{srcPath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int idColumn = cursor.getColumnIndex(BaseColumns._ID);
                            int id = cursor.getInt(idColumn);
                            dstUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (imageFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, srcPath);
                            dstUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (dstUri != null) {
                            final String kIntentDataType = "image/*";
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(dstUri, kIntentDataType);
                            intent.putExtra("mimeType", kIntentDataType);
                            // These grants let whichever app is picked in the chooser open the
                            // content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                if (FallbackHelper.hasFallback()) {
                                    FallbackHelper.showFallback(Gallery142554_Content.this);
                                } else {
                                    try {
                                        if (path != "") {
                                            try {
                                                // Set before setStream, so the
                                                // ACTION_WALLPAPER_CHANGED broadcast that this set
                                                // causes finds the flag true and shows the success
                                                // toast.
                                                wallpaperPending = true;
                                                try (final InputStream inputStream = getResources().getAssets().open(path)) {
                                                    WallpaperManager.getInstance(Gallery142554_Content.this).setStream(inputStream);
                                                }
                                            } catch (IOException ioEx) {
                                                wallpaperPending = false;
                                                Toast.makeText(Gallery142554_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (final NullPointerException nullPointerException) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String imgPath = getPhotoPath(position);
                    if (imgPath != "") {
                        try {
                            wallpaperPending = true;
                            try (final InputStream inputStream = getResources().getAssets().open(imgPath)) {
                                WallpaperManager.getInstance(Gallery142554_Content.this).setStream(inputStream);
                            }
                        } catch (IOException ioEx) {
                            wallpaperPending = false;
                            Toast.makeText(Gallery142554_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Request code 2 matches the case in onRequestPermissionsResult, which calls setAsWallpaper
     * for the current page once permission is granted. If the user has denied before, a rationale
     * dialog is shown first: OK requests the permission and Cancel does nothing. If the permission
     * is already held, the wallpaper is set at once.
     */
    private void checkPermissionThenSetWallpaper() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery142554_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                            default:
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Page count and content come from the photo string arrays. fragmentRefs keeps a weak
     * reference per position, so the caption toggle can reach live pages without keeping them
     * alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The map entry stays in place with a cleared reference, so later lookups for this
            // position get null from get().
            WeakReference<Fragment> fgRef = fragmentRefs.get(position);
            if (fgRef != null) {
                fgRef.clear();
            }
        }

        @Override
        public final int getCount() {
            Resources resources = getResources();
            String[] items = resources.getStringArray(R.array.Gallery142554_photo_files);
            return items.length;
        }

        /**
         * Builds the page from the file, title and caption arrays at the same index, so the titles
         * and captions arrays need at least as many entries as the files array. The page also gets
         * the current caption flag, so pages created after a toggle show the right state.
         */
        @Override
        public final Fragment getItem(int position) {
            Fragment result = null;
            Resources resources = getResources();
            if (resources != null) {
                String[] names = resources.getStringArray(R.array.Gallery142554_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery142554_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery142554_photo_captions);
                if (names != null && titles != null && captions != null) {
                    result = PhotoViewerFragment.newInstance("Gallery142554/gallery_775933_706873_142554/" + names[position], titles[position], captions[position], captionsShown, imageCache);
                }
            }
            return result;
        }

        /**
         * Records the fragment for this position weakly and clears any older reference stored
         * under the same key.
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object fgObj = super.instantiateItem(container, position);
            if (fgObj != null) {
                PhotoViewerFragment fg = (PhotoViewerFragment) fgObj;
                WeakReference<Fragment> fgRef = fragmentRefs.get(position);
                if (fgRef != null) {
                    fgRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fg));
            }
            return fgObj;
        }
    }

    /**
     * Both are set in onCreate; every menu and page callback uses them.
     */
    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final boolean isAdShown() {
        return adsHelper.shouldShow(this, "none");
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery142554_activity_title);
    }

    /**
     * captionsShown is restored before the adapter is created, so the first fragments start in the
     * saved caption state. The receiver registered here is unregistered in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActivity();

        if (savedInstanceState != null) {
            // Defaults to true when the bundle has no "CaptionState" entry.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsShown = captionsEnabled;
        }

        imageCache = AdController.from(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);

        // Converts a 16 dp gap between pages to pixels for this screen: 16 px at density 1.0, 48
        // px at density 3.0.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (restoreIndex) {
            final Bundle extras = getIntent().getExtras();
            final int position = extras != null ? extras.getInt("index_position", -1) : -1;
            if (position != -1) {
                // Passing false jumps straight to the requested page without a scroll animation;
                // -1 means the intent named no page.
                pager.setCurrentItem(position, false);
            }
        }
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdBannerHelper.setupBanner(this, contentAdLayout, AdConfig.Placement.CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Swaps each of the two unpinned detail styles for its pinned counterpart; any other theme
     * passes through unchanged.
     */
    @Override
    protected final int getThemeOverride() {
        int overrideTheme = super.getThemeOverride();
        if (overrideTheme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            overrideTheme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (overrideTheme == R.style.DetailOverrides_UnpinnedNoImage) {
            overrideTheme = R.style.DetailOverrides_PinnedNoImage;
        }
        return overrideTheme;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Entries are told apart by group id (1 for wallpaper, 3 for share) in
        // onContextItemSelected, since all of them share the item id Menu.NONE.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        // Inflated entries for features that are turned off are removed again.
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // The share entry is added in code, not by the menu resource, and always shown in the
        // action bar with the share icon.
        if (shareEnabled) {
            final MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dispatches on group id. Groups 1 to 3 always report the item as handled, even when the
     * feature is off or, for group 2, nothing happens.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        boolean result = false;
        final int position = pager.getCurrentItem();
        if (position != -1) {
            result = true;
            switch (item.getGroupId()) {
                case 1: // wallpaper
                    if (wallpaperEnabled) {
                        checkPermissionThenSetWallpaper();
                    }
                    break;
                case 2:
                    break;
                case 3: // share
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(position);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.captions:
                // Flips the flag and applies it at once to the current page and without immediacy
                // to other live fragments. Pages that do not exist yet read the flag in getItem.
                captionsShown = !captionsShown;
                int currentIndex = pager.getCurrentItem();
                updateFragmentCaption(currentIndex, captionsShown, true);
                for (int ii = 0; ii < pagerAdapter.getCount(); ii++) {
                    WeakReference<Fragment> fgRef = pagerAdapter.fragmentRefs.get(ii);
                    PhotoViewerFragment fg = (PhotoViewerFragment) (fgRef != null ? fgRef.get() : null);
                    if (ii != currentIndex && fg != null) {
                        fg.setCaptionVisible(captionsShown, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                checkPermissionThenSetWallpaper();
                break;
            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onPageSelected(int position) {
        // Drops the pager's pendingPage, then brings page position in line with the current caption
        // toggle.
        pager.pendingPage = null;

        updateFragmentCaption(position, captionsShown, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Code 2 is the wallpaper request made in checkPermissionThenSetWallpaper; a denied or
        // cancelled request does nothing.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While scrolling, both visible pages (position and the one to its right) get the current
        // caption flag. On the last page, position + 1 is out of range and updateFragmentCaption
        // ignores it.
        updateFragmentCaption(position, captionsShown, false);
        updateFragmentCaption(position + 1, captionsShown, false);
    }
}
