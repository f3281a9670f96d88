/*
 * Mutable statics, written by the layout when it draws and read by ImageLoadTask.sampleSize.
 */
package com.mivorio.dev706873.app775933;

/**
 * The largest bitmap that the screen's hardware canvas draws, as MaxTextureSizeLinearLayout records
 * it. Each stays 0, no limit known, until then.
 */
final class TextureLimits {
    static int maxBitmapWidth;
    static int maxBitmapHeight;
}
