/*
 * Stand-in for the Flurry agent's listener: onSessionStarted() is called once a session has started.
 */
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
