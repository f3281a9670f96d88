/*
 * Serves as the base for dashboard screens built on the recycler activity. On creation it either
 * hides the action bar, or records which entry of getActivityClassNames names this class. It then
 * optionally loads a content ad and always reports the screen to AdBannerHelper. The options menu
 * adds a share action, and selections are tried as share first, then by ConfigLoader, then by the
 * superclass. Subclasses choose the action bar and ad behaviour through the two abstract methods.
 */
package com.mivorio.dev706873.app775933;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView imageView;

    /**
     * Stays -1 when the action bar is hidden or no listed class name matches; otherwise it holds
     * the matching index.
     */
    int classIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (classIndex == -1) {
            // Find this activity's position among the dashboard activity classes
            String[] classes = getActivityClassNames();
            String thisClass = getClass().getName();
            String prefix = getPackageName() + ".";

            // Names are relative to the package, e.g. package "com.x", classes {"Main",
            // "Dashboard"} and class com.x.Dashboard give a match at i = 1.
            for (int i = 0, count = classes.length; i < count; i++) {
                if ((prefix + classes[i]).equals(thisClass)) {
                    classIndex = i;
                    break;
                }
            }
        }

        // The lookup runs after super.onCreate, and findViewById yields null if the current view
        // has no contentAdLayout.
        if (shouldShowContentAd()) {
            AdBannerHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));
        }

        // Reported on every creation, whether or not an ad was requested.
        AdBannerHelper.onScreenCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Options menu
        MenuInflater m = getMenuInflater();
        if (m != null) m.inflate(R.menu.dashboard_options_menu, menu);

        // Share
        MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
            imageView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean menuHandled = true;
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(FeatureFlags.createShareIntent(this));
                return true;
        }
        // Items ConfigLoader handles return true; only items it rejects reach the superclass,
        // whose answer is returned.
        if (!ConfigLoader.handleMenuItem(this, item)) {
            menuHandled = super.onOptionsItemSelected(item);
        }
        return menuHandled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * When true, onCreate hides the support action bar and skips the class index lookup.
     */
    protected abstract boolean shouldHideActionBar();

    /**
     * When true, onCreate requests a content ad into contentAdLayout.
     */
    protected abstract boolean shouldShowContentAd();
}
