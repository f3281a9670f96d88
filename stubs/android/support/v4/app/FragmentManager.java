/*
 * Stand-in for the support library's FragmentManager: it hands the framework's FragmentManager of
 * its activity on to FragmentStatePagerAdapter.
 */
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
