/*
 * Stand-in for the Flurry analytics agent. Analytics is an outside service, so this keeps the
 * session in memory: it records each event logged in a session, with its parameters, and writes
 * it and each session property to the log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    /** Each event logged in a session, as "name {parameters}", oldest first. */
    public static final List<String> events = new ArrayList<String>();
    /** The session's properties. */
    public static final Map<String, String> properties = new HashMap<String, String>();
    private static final List<FlurryAgentListener> listeners = new ArrayList<FlurryAgentListener>();
    private static boolean active;

    private FlurryAgent() {
    }

    /** The listener is told of each session that starts. */
    public static void registerListener(FlurryAgentListener listener) {
        listeners.add(listener);
    }

    /** Starts a session, then tells the listeners. */
    public static void onStartSession(Context context) {
        active = true;
        Log.i(TAG, "session started: " + context.getPackageName());
        for (FlurryAgentListener listener : listeners) {
            listener.onSessionStarted();
        }
    }

    public static boolean isSessionActive() {
        return active;
    }

    public static void onEndSession(Context context) {
        active = false;
        Log.i(TAG, "session ended: " + context.getPackageName());
    }

    public static void addSessionProperty(String key, String value) {
        properties.put(key, value);
        Log.i(TAG, "property " + key + "=" + value);
    }

    /** Logs an event with its parameters; outside a session it is dropped. */
    public static void logEvent(String event, Map<String, String> params) {
        // Events are only kept in this list and written to the log; the Flurry SDK instead queues
        // them for upload to its analytics service.
        if (active) {
            String entry = event + " " + params;
            events.add(entry);
            Log.i(TAG, "event " + entry);
        }
    }
}
