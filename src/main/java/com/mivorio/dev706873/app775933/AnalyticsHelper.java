package com.mivorio.dev706873.app775933;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsHelper {
	
	/**
	 * Logs a page_view event with the app's package name and, if given,
	 * the activity type.
	 * 
	 * @param activityType The activity type, may be null or empty
	 */
	public static void logPageView( String activityType ) {
		if (isAnalyticsEnabled()) {
			Map<String,String> params = new HashMap<String,String>();
			// A fixed literal, not read from the running context, so it must track the package.
			params.put("package_name", "com.mivorio.dev706873.app775933");
			// Null and "" both leave activity_type out; any other string, even whitespace, is sent
			// unchanged.
			if (activityType != null && !activityType.equals("")) {
				params.put("activity_type", activityType);
			}
			FlurryAgent.logEvent("page_view", params);
		}
	}
	
	/**
	 * Checks whether analytics is active.
	 * 
	 * @return true if analytics is active, false otherwise
	 */
	public static boolean isAnalyticsEnabled() {
		return FlurryAgent.isSessionActive();
	}
	
	/**
	 * Ends the analytics session if analytics is active.
	 */
	public static void endSession() {
		// Uses the same check as isAnalyticsEnabled, called directly.
		if (FlurryAgent.isSessionActive())
			FlurryAgent.onEndSession(MivorioApplication.getInstance());
	}
	
	/**
	 * Logs a banner_ad event with the app's package name.
	 */
	public static void logBannerAd() {
		if (isAnalyticsEnabled()) {
			Map<String,String> params = new HashMap<String,String>();
			params.put("package_name", "com.mivorio.dev706873.app775933");
			FlurryAgent.logEvent("banner_ad", params);
		}
	}
}
