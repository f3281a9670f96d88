/*
 * Stand-in for Glide's DecodeFormat: the bitmap format that Glide prefers to decode into.
 */
package com.bumptech.glide.load;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
