/*
 * Flurry listener that, once a session starts, tags the session with the app's package name and
 * logs an app_launch event carrying it.
 */
package com.mivorio.dev706873.app775933;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements FlurryAgentListener {
    @Override
    public final void onSessionStarted() {
        // Tag the session with the package name, then log an app_launch event
        FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev706873.app775933");

        // The package name is also passed as an event parameter, separate from the session
        // property set above.
        Map<String, String> params = new HashMap<String,String>();
        params.put("package_name", "com.mivorio.dev706873.app775933");

        FlurryAgent.logEvent("app_launch", params);
    }
}
