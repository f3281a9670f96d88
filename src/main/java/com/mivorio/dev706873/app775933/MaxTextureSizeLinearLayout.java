/*
 * A LinearLayout that, on its first draw on a hardware-accelerated canvas (API 14 and later),
 * stores that canvas's maximum bitmap height and width in TextureLimits.
 */
package com.mivorio.dev706873.app775933;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // LinearLayout with no background skips onDraw, so drawing is turned on here to make the
        // measurement happen.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);
    }

    @SuppressLint("NewApi")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();

                TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
            }
        }

        // Turns drawing off after the first pass, so the limits are read at most once per view
        // even if that canvas was not hardware-accelerated.
        setWillNotDraw(true);
    }

}
