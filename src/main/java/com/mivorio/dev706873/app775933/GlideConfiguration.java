package com.mivorio.dev706873.app775933;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(GlideBuilder builder) {
        // PREFER_ARGB_8888 favours full 32-bit color with alpha over lower-memory formats.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
