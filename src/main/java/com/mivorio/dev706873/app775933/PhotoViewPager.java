/*
 * A ViewPager with one extra field for a deferred page.
 */
package com.mivorio.dev706873.app775933;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * A page waiting to be shown; the screen drops it once a page is selected.
     */
    Integer pendingPage;

    /**
     * The two-argument constructor lets the pager be inflated from XML.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
