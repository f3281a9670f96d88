/*
 * Loads one asset photo for one ImageView. doInBackground reads only the bounds first and picks a
 * power-of-two sample size from them and TextureLimits. It then decodes for real and caches the
 * drawable. onPostExecute sets it only on a view that is still alive and still tagged with this
 * path.
 */
package com.mivorio.dev706873.app775933;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes a photo asset off the UI thread, no larger than TextureLimits, into the cache. The
 * ImageView shows it only if its tag still holds that path, since the view may have moved on.
 */
final class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    /**
     * Held weakly, so a pending task does not keep the view, and through it the activity, from
     * being collected.
     */
    private final WeakReference<ImageView> imageViewRef;
    private final Resources resources;
    private final AdController cache;
    private final String assetPath;

    ImageLoadTask(ImageView imageView, String assetPath) {
        this.imageViewRef = new WeakReference<ImageView>(imageView);
        this.resources = imageView.getResources();
        this.cache = AdController.getInstance(imageView.getContext());
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            decode(options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(options);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // The drawable is cached even when the view has moved on, so a later request for this
            // path is a hit.
            cache.putDrawable(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView imageView = imageViewRef.get();
        if (drawable != null && imageView != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        // Each decode opens the asset afresh, because the bounds pass has already read its own
        // stream.
        InputStream in = resources.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * The power of two that the photo is divided by so that it fits TextureLimits. A limit of 0 is
     * not recorded yet and bounds nothing.
     */
    private static int sampleSize(int width, int height) {
        int sample = 1;
        // Ceiling division counts a partial pixel. With limits of 100x50 and a 400x300 photo:
        // sample 2 gives 200 wide; 4 gives 100 wide but 75 high; 8 gives 50 by 38, so 8 is
        // returned.
        while ((TextureLimits.maxBitmapWidth > 0 && (width + sample - 1) / sample > TextureLimits.maxBitmapWidth)
                || (TextureLimits.maxBitmapHeight > 0 && (height + sample - 1) / sample > TextureLimits.maxBitmapHeight)) {
            sample *= 2;
        }
        return sample;
    }
}
