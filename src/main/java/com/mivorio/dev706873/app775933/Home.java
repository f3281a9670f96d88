/*
 * Home screen hooks: titled with the app name, logged as Dashboard, with the action bar shown, a
 * content ad allowed and no interstitial on leaving.
 */
package com.mivorio.dev706873.app775933;

/**
 * The home screen, where the app starts: it lists the app's sections.
 */
public class Home extends DashboardActivity {
    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected boolean isAdShown() {
        return false;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowContentAd() {
        return true;
    }
}
