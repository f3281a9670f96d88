/*
 * Stand-in for Glide's module interface: a module registered in the manifest configures the
 * GlideBuilder.
 */
package com.bumptech.glide.d;

import com.bumptech.glide.GlideBuilder;

public interface a {
    void a(GlideBuilder builder);
}
