/*
 * A grid ItemDecoration that gives every cell the same inset on all four sides.
 */
package com.mivorio.dev706873.app775933;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the given dp of space between the cells of a grid: half of it on each side of every cell.
 */
final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    SpacingDecoration(Context context, float dp) {
        // Converted to pixels once. At density 2.0, 8 dp is 16 px, so each side gets 8 px,
        // neighbours sit 16 px apart, and the grid's edges get 8 px.
        halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
