package com.mivorio.dev706873.app775933;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state, so one instance can be reused freely.
 */
final class AppLaunchListener implements com.flurry.android.b {
    @Override
    public final void a() {
        // Tag the session with the package name, then log an app_launch event
        com.flurry.android.a.a("package_name", "com.mivorio.dev706873.app775933");

        // A new map on each call, so launches never share parameters.
        Map<String, String> params = new HashMap<String,String>();
        params.put("package_name", "com.mivorio.dev706873.app775933");

        com.flurry.android.a.a("app_launch", params);
    }
}
