/*
 * Stand-in for the Flurry agent's listener: a() is called once a session has started.
 */
package com.flurry.android;

public interface b {
    void a();
}
