package com.mivorio.dev706873.app775933;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
	private final WeakReference<View> viewRef;
	private final Animation animation;

	/**
	 * Starts the animation on the view when run, if the view still exists and is not gone.
	 * @param view The view with the animation
	 * @param animation The animation to start
	 */
	public AnimationStarter( View view, Animation animation ) {
		// Weak so a queued runnable does not keep a detached view alive.
		this.viewRef = new WeakReference<View>(view);
		this.animation = animation;
	}
	
	@Override
	public final void run() {
		View view = this.viewRef.get();
        // Skips collected or GONE views; INVISIBLE ones still animate. The constructor accepts a
        // null animation.
        if (view != null
                && animation != null
                && view.getVisibility() != View.GONE) {
            view.startAnimation(animation);
        }
	}
	
}
