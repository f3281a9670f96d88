/*
 * Exposes files from the app's assets through content URIs, mapping a URI path with its leading
 * slash removed to an asset name. Every type it reports is image/jpeg. The open and query methods
 * use the AssetManager fetched in onCreate. The two open methods return the asset's file
 * descriptor and turn a missing path or IOException into FileNotFoundException with a localized
 * message. Query returns a one-row cursor of name, optional size, MIME type and data, while
 * insert, delete, update and openFile change or open nothing.
 */
package com.mivorio.dev706873.app775933;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assets = null;

    /**
     * Formats the unable_to_open_file string resource with the URI as its argument.
     */
    private static String getOpenErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // No rows are ever removed, so zero is reported.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Only JPEG images are served
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Null until this runs.
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Trim "/" off path; a URI with no path gives null
        String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
        try {
            // openFd needs the asset stored uncompressed in the package; otherwise it throws,
            // which ends here as FileNotFoundException.
            return assets.openFd(path);
        }
        catch (IOException e) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Not supported
        return null;
    }

    /**
     * The MIME filter and options are ignored; the lookup matches openAssetFile.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Trim "/" off path; a URI with no path gives null
        String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
        try {
            return assets.openFd(path);
        }
        catch (IOException e) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Trim "/" off path; a URI with no path gives null
        String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        // Stays 0 when the path is missing, the asset cannot be opened, or it is empty, and each
        // of these drops the SIZE column.
        long length = 0;
        if (path != null) {
            try {
                AssetFileDescriptor afd = assets.openFd(path);
                if (afd != null) {
                    length = afd.getLength();
                    // The descriptor is opened only to read its length and is closed at once.
                    afd.close();
                }
            }
            catch (IOException e) {
            }
        }
        String[] columnNames;
        if (length == 0) {
            columnNames = new String[] {
                OpenableColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
            };
        }
        else {
            columnNames = new String[] {
                OpenableColumns.DISPLAY_NAME,
                OpenableColumns.SIZE,
                MediaStore.Images.ImageColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
            };
        }
        MatrixCursor ret = new MatrixCursor(columnNames);
        // Values follow the column order chosen above; name and data both take the last segment,
        // e.g. "a.jpg", and projection, selection and sort order are ignored.
        if (length == 0) {
            // Don't add length if doesn't exist
            ret.addRow(new Object[] {
                uri.getLastPathSegment(),
                "image/jpeg",
                uri.getLastPathSegment() });
        }
        else {
            ret.addRow(new Object[] {
                uri.getLastPathSegment(),
                length,
                "image/jpeg",
                uri.getLastPathSegment() });
        }
        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
