/*
 * The abstract base screen. Subclasses call setupActivity once their hooks can answer; it inflates
 * the layout, sets the title and logs the page view, in that order. The theme is chosen in
 * onCreate before the superclass runs, driven by isDetailScreen through getThemeOverride.
 */
package com.mivorio.dev706873.app775933;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. Each screen names its layout, title, analytics type and sections
 * through the hooks below; setupActivity() applies them.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Decides whether a screen shows ads. The key "none" means no ad on that screen.
     */
    static class AdsHelper {
        boolean shouldShow(MivorioActivity activity, String key) {
            // Any key other than none defers to isAdsEnabled, which is true unless a subclass
            // overrides it.
            return !"none".equals(key) && activity.isAdsEnabled();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be in place before the content view is made.
        int theme = getThemeOverride();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the content view and the title, and logs the page view.
     */
    protected void setupActivity() {
        // The content view must exist before anything looks up its views; subclasses find them
        // after this returns.
        initContentView();
        setTitle(getActivityTitle());
        AnalyticsHelper.logPageView(getActivityType());
    }

    protected abstract void initContentView();

    protected abstract String getActivityTitle();

    /** The screen's type, as analytics logs it. */
    protected abstract String getActivityType();

    /** Whether an interstitial may show when leaving this screen. */
    protected abstract boolean isAdShown();

    /** The app's sections: activity class names relative to the package. */
    public abstract String[] getActivityClassNames();

    protected boolean isAdsEnabled() {
        return true;
    }

    protected boolean isDetailScreen() {
        return false;
    }

    /** The theme that the screen applies, or 0 for the app's own. */
    protected int getThemeOverride() {
        // Detail screens get DetailOverrides_UnpinnedNoImage; a return of 0 makes onCreate skip
        // setTheme.
        return isDetailScreen() ? R.style.DetailOverrides_UnpinnedNoImage : 0;
    }
}
