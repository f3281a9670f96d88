/*
 * An abstract ad rule. Subclasses say whether they are enabled, which views qualify and at what
 * index, and perform the insertion, returning whether it happened.
 */
package com.mivorio.dev706873.app775933;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Decides whether an ad may go into a screen's views, and puts it there.
 */
public abstract class AdRule {
    protected abstract boolean isViewEligible(Activity activity, View view);

    public abstract boolean injectAd(Activity activity, ViewGroup parent, int position);

    protected abstract boolean isEnabled();

    protected abstract int getAdIndex();
}
