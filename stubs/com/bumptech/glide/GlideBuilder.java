/*
 * Stand-in for Glide's GlideBuilder: it holds the decode format (g) and applies to itself each
 * module that the app's manifest registers, as meta-data named by the module's class with the
 * value "GlideModule".
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bumptech.glide.load.DecodeFormat;

public class GlideBuilder {
    public DecodeFormat g = DecodeFormat.PREFER_RGB_565;

    public GlideBuilder(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                for (String name : metaData.keySet()) {
                    if ("GlideModule".equals(metaData.get(name))) {
                        ((com.bumptech.glide.d.a) Class.forName(name).getDeclaredConstructor().newInstance()).a(this);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unable to apply the Glide modules", e);
        }
    }
}
