/*
 * The application entry point: it records itself as the static instance, starts analytics and
 * registers the audio receiver for the life of the process.
 */
package com.mivorio.dev706873.app775933;

import android.app.Application;
import android.content.IntentFilter;

import com.flurry.android.FlurryAgent;

/**
 * The app: starts the analytics session and listens for the audio service.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so callers of getInstance, such as FallbackHelper, see it; it is null before
        // onCreate.
        instance = this;

        FlurryAgent.registerListener(new AppLaunchListener());
        FlurryAgent.onStartSession(this);

        // The receiver's action is the one it checks for.
        InterstitialHelperBase.appContext = this;
        // The receiver is kept in a static field so that other code can reach it after
        // registration.
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
    }
}
