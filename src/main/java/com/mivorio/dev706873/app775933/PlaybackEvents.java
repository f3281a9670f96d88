/*
 * Holds the playback states that the audio service's broadcasts name; only Paused.
 */
package com.mivorio.dev706873.app775933;

/**
 * What the audio service's broadcasts report.
 */
final class PlaybackEvents {
    enum PlaybackState {
        Paused
    }
}
