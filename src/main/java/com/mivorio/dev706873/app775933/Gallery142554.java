/*
 * Shows the bundled photo assets as a grid (or list) of square thumbnails and lets the user open
 * one, set it as the wallpaper, or share it. onCreate sizes the thumbnails from the display and
 * builds a PhotoAdapter. Its view holders report taps to onPhotoSelected and build context menus
 * whose group ids are handled in onContextItemSelected. Setting a wallpaper goes through a
 * storage-permission check, then setAsWallpaper copies the asset to public storage and offers it
 * to a chooser, or sets it directly. pendingItemId and wallpaperPending carry state across the
 * permission callback and the wallpaper-changed broadcast.
 */
package com.mivorio.dev706873.app775933;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery142554 extends MivorioActivity implements PhotoClickListener {


    /**
     * Only a divisor for the first rough thumbnail size; the real column count is worked out in
     * onCreate and can differ, for example on a landscape display.
     */
    private final static int COLUMN_COUNT = 3;

    /**
     * These flags are static so the static nested PhotoViewHolder can read them when deciding
     * which context-menu entries to add; they are set once in the static initializer.
     */
    private static boolean wallpaperEnabled;
    private static boolean shareEnabled;
    /**
     * A value of -1 means not yet loaded; onCreate then fills it from ConfigLoader.
     */
    int galleryId = -1;
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private int index = -1;
    /**
     * Set to 2 before the rationale dialog is shown; the dialog's listener passes this field as
     * the request code, so it must stay equal to the case handled in onRequestPermissionsResult.
     */
    int requestCode;
    private static MivorioActivity.AdsHelper adsHelper = new MivorioActivity.AdsHelper();
    /**
     * The adapter position of the photo chosen for the wallpaper, kept so the permission callback
     * can finish the action after the system dialog returns.
     */
    private int pendingItemId;
    /**
     * True only while a direct WallpaperManager write is in progress, so WallpaperReceiver shows
     * its success toast only for changes started here.
     */
    private boolean wallpaperPending;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Both are computed in onCreate from the display width and stay 0 when the layout has no
     * recycler view.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    // 0 = list, 1 = grid
    private int layoutType = 1;


    static {
        // Evaluated once when the class loads, so changing the flag later has no effect on an
        // activity class already in use.
        wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
        shareEnabled = true;
    }

    public Gallery142554() {
        wallpaperPending = false;
    }

    /**
     * Returns a file URI string for a name that no existing file uses yet, adding an increasing
     * number before the extension. For example, with "wallpaper" and ".jpg", if wallpaper.jpg and
     * wallpaper1.jpg both exist, the loop stops at wallpaper2.jpg.
     */
    private static String uniqueFilePath(String dirPath, String fileNameBase, String extension) {
        String filePath = fileNameBase + extension;
        File f = new File(dirPath, filePath);
        int counter = 0;

        while (f.exists()) {
            counter++;
            filePath = fileNameBase + counter + extension;
            f = new File(dirPath, filePath);
        }

        return "file://" + dirPath + File.separator + filePath;
    }

    /**
     * Streams an asset's bytes into the given file, replacing anything already in it. Errors are
     * printed and rethrown, so the caller decides whether to delete the partial file.
     */
    private static void copyAsset(AssetFileDescriptor asset, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        BufferedInputStream bis;
        BufferedOutputStream bos = null;

        try {
            // The data is copied in 8 KB chunks; read returns -1 at the end of the stream, and a
            // shorter final chunk is written using only its actual length.
            byte[] buffer = new byte[8192];
            in = bis = new BufferedInputStream(asset.createInputStream());
            out = bos = new BufferedOutputStream(new FileOutputStream(file));

            while (true) {
                final int length = bis.read(buffer);

                if (length == -1) {
                    break;
                }

                bos.write(buffer, 0, length);
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
            throw ioex;
        } finally {

            // Both streams are closed here whether or not the copy succeeded; closing the buffered
            // output stream also flushes its last chunk to disk.
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException ioex) {
                ioex.printStackTrace();
                throw ioex;
            }
        }
    }

    /**
     * Get an asset full path so as to use it for saving, etc.
     *
     * @param pos the selected photo index position
     * @return the path to the asset if found, otherwise an empty string
     */
    private String getPhotoPath(int pos) {
        // pos must be a valid index into this array. Adapter positions are used as indexes here,
        // so it has to list the photos in the same order as the thumbnails.
        String[] photoFiles = getResources().getStringArray(R.array.Gallery142554_photo_files);
        if (photoFiles[pos] != "") {
            // The result is a path relative to the app's assets, used both for AssetManager.open
            // and as the tail of the share content URI.
            return "Gallery142554" + '/' + "gallery_775933_706873_142554" + '/' + photoFiles[pos];
        }

        return "";
    }

    /**
     * Set the image associated to the designated index position as
     * a Wallpaper.
     *
     * @param pos the index position
     */
    private void setAsWallpaper(int pos) {
        Uri savedToUri = null;

        // Returning early here means neither the chooser path nor the direct path runs when
        // wallpapers are turned off.
        if (!wallpaperEnabled) {
            return;
        }

        // From API 9 on, or when preferred, save the image and hand it to a "set as" chooser
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || FallbackHelper.prefersChooser())) {
            if (wallpaperEnabled) {
                String assetFullPath = getPhotoPath(pos);
                if (assetFullPath != "") {
                    savedToUri = copyAssetToGallery(pos, wallpaperEnabled);
                    File f = new File(savedToUri.getPath());
                    String absPath = f.getAbsolutePath();
                    final ContentResolver cr = getContentResolver();
                    Uri imgUri = null;
                    // Looks up an existing MediaStore row whose DATA column equals the saved
                    // file's absolute path, so a repeat save reuses that row instead of adding
                    // another one.
                    Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absPath}, null);
                    if (c != null && c.moveToFirst()) {
                        int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                        imgUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else {
                        // A new row is inserted only when the copy actually produced the file;
                        // otherwise imgUri stays null and the method returns without setting
                        // anything.
                        if (f.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, absPath);
                            imgUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    }
                    if (c != null) {
                        c.close();
                    }

                    if (imgUri != null) {
                        // ATTACH_DATA with an image type asks other apps to "use the image as"
                        // something, such as a wallpaper or contact photo. The read and write
                        // grants let the chosen app open the MediaStore URI.
                        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        wallpaperIntent.setDataAndType(imgUri, "image/*");
                        wallpaperIntent.putExtra("mimeType", "image/*");
                        wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                        // NEW_TASK lets the chooser start as a separate task from this activity.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            // activity launched, return
                            startActivity(chooser);
                            return;
                        } catch (ActivityNotFoundException aex) {
                            // No activity to handle the wallpaper intent: offer an alternative
                            // if there is one, otherwise set the wallpaper directly below
                            if (FallbackHelper.hasFallback()) {
                                FallbackHelper.showFallback(this);
                                return;
                            }
                        }
                    } else {
                        // Without a MediaStore URI there is nothing to hand over, so the direct
                        // fallback below is skipped as well.
                        return;
                    }
                }
            }
        }

        // Reached below API 9 or when the chooser could not be started:
        // set the wallpaper directly.
        try {
            String assetFullPath = getPhotoPath(pos);
            if (assetFullPath != "") {
                try {
                    // The flag is raised before setStream because the wallpaper-changed broadcast
                    // it triggers is what shows the success toast and clears the flag again.
                    wallpaperPending = true;
                    AssetManager assets = getResources().getAssets();
                    try (InputStream is = assets.open(assetFullPath)) {
                        WallpaperManager wpManager = WallpaperManager.getInstance(this);
                        wpManager.setStream(is);
                    }
                } catch (IOException e) {
                    // An asset that can't be opened or written clears the flag, so a later
                    // wallpaper change made elsewhere shows no success toast.
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } catch (NullPointerException npex) {
            // Any null reference on the direct path ends the attempt silently, without a toast.
            return;
        }
    }

    private Uri copyAssetToGallery(int pos, boolean forWallpaper) {
        Uri savedFileUri = null;
        String assetFullPath = getPhotoPath(pos);

        if (assetFullPath != "") {
            Uri assetUri = Uri.parse(assetFullPath);
            if (assetUri != null) {
                File savedFile = null;
                String fileName = assetUri.getLastPathSegment();
                // The extension is taken from the last dot, so "photo3.png" gives ".png". In
                // wallpaper mode the base name is then replaced, so it is saved as wallpaper.png,
                // or wallpaper1.png if that name exists.
                String fileExt = fileName.substring(fileName.lastIndexOf("."));
                if (forWallpaper) { // ignore file name
                    if (fileName != null && !"".equals(fileName)) {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }

                File dir;

                // On FROYO and later the public Pictures directory comes from the platform; before
                // that the same folder is built by hand under the external storage root.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment
                            .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES),
                            File.separator + "Avatar The Last Airbender");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator
                            + "Avatar The Last Airbender");
                }

                // mkdirs creates any missing parent folders too; its result is not checked, and a
                // failed copy later is handled by the IOException branch.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String dirPath = dir.getAbsolutePath();

                if (dirPath != null) {
                    dirPath = uniqueFilePath(dirPath, fileName, fileExt);
                }

                if (dirPath != null) {
                    // The URI is assigned before the copy runs, so it is returned even when the
                    // copy throws. A failed copy is deleted, and callers check that the file
                    // exists before using it.
                    savedFileUri = Uri.parse(dirPath);
                    if (savedFileUri != null) {
                        savedFile = new File(savedFileUri.getPath());
                    }
                }

                if (savedFile != null) {
                    try {
                        AssetFileDescriptor afd = getResources().getAssets().openFd(assetFullPath);
                        copyAsset(afd, savedFile);

                        // The media scanner is asked to index the new file so gallery apps and the
                        // MediaStore query in setAsWallpaper can find it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedFileUri));
                    } catch (IOException ioex) {
                        ioex.printStackTrace();
                        savedFile.delete();
                    }
                }
            }
        }

        return savedFileUri;
    }

    @Override
    protected final boolean isAdsEnabled() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 2 is the one used for the storage request in onContextItemSelected; any other code
        // goes to the parent class.
        switch (requestCode) {
            case 2:
                // If request is cancelled, the result array is empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // set as wallpaper
                    setAsWallpaper(pendingItemId);
                }
                return;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public final void onPhotoSelected(int position) {

        try {
            // The detail activity is looked up by name at run time; if it can't be found, the tap
            // does nothing.
            Class<?> cls = Class.forName("com.mivorio.dev706873.app775933.Gallery142554_Content");
            Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen gets the tapped adapter position under "index_position"; CLEAR_TOP
            // brings back an instance of that activity already in the back stack instead of
            // stacking a new one.
            intent.putExtra("index_position", position);
            Navigator.startActivity(this, intent);
        } catch (ClassNotFoundException cnfex) {
        }
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery142554_activity_title);
    }

    @Override
    protected final boolean isAdShown() {
        return adsHelper.shouldShow(this, "none");
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        boolean handled;
        final int itemId = item.getItemId();
        // The item id carries the adapter position set in onCreateContextMenu; NO_POSITION means
        // the row was no longer bound, so the parent class handles it.
        if (itemId != RecyclerView.NO_POSITION) {
            // Group ids match those used in PhotoViewHolder.onCreateContextMenu: 1 for wallpaper
            // and 3 for share. Group 2 is consumed without any action.
            switch (item.getGroupId()) {
                case 1:
                    handled = true;
                    // Wallpaper item context item selected:
                    if (wallpaperEnabled) {
                        requestCode = 2;
                        pendingItemId = itemId;
                        // Writing the copy to public storage needs WRITE_EXTERNAL_STORAGE. When it
                        // is already granted the wallpaper is set at once; otherwise the work
                        // resumes in onRequestPermissionsResult using pendingItemId.
                        if (ContextCompat.checkSelfPermission(Gallery142554.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery142554.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                // Show an expanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int button) {
                                        switch (button) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // The request is made only after the user confirms
                                                // the explanation; Cancel just closes the dialog and
                                                // nothing else happens.
                                                ActivityCompat.requestPermissions(Gallery142554.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        requestCode);
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };

                                new AlertDialog.Builder(Gallery142554.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();

                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(Gallery142554.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // set as wallpaper
                            setAsWallpaper(pendingItemId);
                        }
                    }
                    break;
                case 2:
                    handled = true;
                    break;
                case 3:
                    handled = true;


                    // Share item context menu selected:
                    if (shareEnabled) {
                        Intent intent = null;
                        if (shareEnabled) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            // Sharing sends a content URI built from the asset path to the app's
                            // file provider, so nothing is copied to storage first.
                            String assetFullPath = getPhotoPath(itemId);
                            if (assetFullPath != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.mivorio.dev706873.app775933.provider.FileAssetProvider/"
                                                + assetFullPath));
                                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }

                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered here and unregistered in onDestroy, so it listens for
        // wallpaper changes for the whole life of the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // A galleryId already set before onCreate is kept; only the -1 default triggers the
        // ConfigLoader lookup.
        if (galleryId == -1) {
            galleryId = ConfigLoader.getId(this);
        }

        setupActivity();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // approximate a size for each image given width/height
            thumbnailSize = Math.min(display.getWidth() / COLUMN_COUNT,
                    display.getHeight() / COLUMN_COUNT);

            // round the column count up so the thumbnails fill the width
            columnCount = display.getWidth() / thumbnailSize;
            // Integer division truncates, so the count goes up by one when the width doesn't
            // divide evenly. At 1080x1920, the size is min(360, 640) = 360 and 1080/360 is exactly
            // 3 columns. At 1920x1080, the size is 360 and 1920/360 = 5.33, so the count becomes
            // 6.
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }

            // The size is recomputed so the columns exactly fill the width: in the 1920-wide case
            // above, 1920/6 gives 320 pixels per thumbnail.
            thumbnailSize = display.getWidth() / columnCount;

            // Every cell has the same computed size, so the list's own size doesn't change when
            // items are bound.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            // Spacing is added only in grid mode; the list layout gets no item decoration.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // container ad layout
        AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registerReceiver call in onCreate; unregistering a receiver that is not
        // registered would throw.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Binds one square thumbnail per entry in the photo index array and forwards taps and
     * context-menu creation through PhotoViewHolder to the listener, which is the activity.
     */
    public static final class PhotoAdapter
            extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private AdController imageCache = null;
        String[] photoFiles;
        Resources resources;
        /**
         * The thumbnails come from the index array, while full-size actions use the photo files
         * array; both are read with the same position.
         */
        int photoFilesArrayId = R.array.Gallery142554_photo_index_files;
        private int thumbSize;
        private PhotoClickListener listener;

        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = AdController.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(
                    photoFilesArrayId);
            this.thumbSize = thumbSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder,
                                           int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            // The cast and null check cover holders that are not PhotoViewHolder; such a row is
            // left as it is.
            if (photoViewHolder == null) {
                return;
            }
            if (photoViewHolder.thumbnail != null) {
                String assetFileStr = "Gallery142554/gallery_775933_706873_142554/" + photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(photoViewHolder.thumbnail, assetFileStr);
                // The tag records which asset this view currently shows; on a cache hit the
                // drawable is set at once and the tag is cleared.
                photoViewHolder.thumbnail.setTag(assetFileStr);

                BitmapDrawable result = imageCache.getDrawable(assetFileStr, task);

                if (result != null) {
                    photoViewHolder.thumbnail.setImageDrawable(result);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Each row is inflated from the grid entry layout, and PhotoViewHolder resizes its
            // thumbnail to the computed size.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbSize, listener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener listener;

            public PhotoViewHolder(View itemView, int thumbSize, PhotoClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                // The context-menu listener is attached only when at least one of wallpaper or
                // share is enabled, so a long press opens no empty menu.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // The thumbnail is forced to thumbSize x thumbSize, which gives the square
                    // grid cells computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // The position can be NO_POSITION (-1) if the row is being removed or rebound
                    // at the moment of the tap.
                    final int adapterPosition = getAdapterPosition();
                    listener.onPhotoSelected(adapterPosition);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id, and onContextItemSelected reads
                // it back as the photo index.
                final int adapterPosition = getAdapterPosition();
                // set the context menu title
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                // Group ids 1 and 3 tell the two actions apart in onContextItemSelected, because
                // both items share the same item id.
                if (wallpaperEnabled) {
                    menu.add(1, adapterPosition, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, adapterPosition, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Handles notification of system wallpaper change.  Used to
     * display a Toast from the UI thread.
     *
     * @see Gallery142554.WallpaperReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes that did not start from the direct path in setAsWallpaper are
            // ignored here.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                Gallery142554.this.wallpaperPending = false;
            }
        }
    }

}
