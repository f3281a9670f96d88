/*
 * Enum of ad placements; CONTENT is the only one it defines.
 */
package com.mivorio.dev706873.app775933;

/**
 * Where on a screen an ad goes.
 */
final class AdConfig {
    enum Placement {
        CONTENT
    }
}
