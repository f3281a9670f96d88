/*
 * Stub AdRule whose overrides all return false or zero, so it stays disabled and rejects every
 * view.
 */
package com.mivorio.dev706873.app775933;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ad rule that never shows an ad.
 */
public final class NullAdRuleOne extends AdRule {
	
	@Override
	protected final boolean isViewEligible(Activity activity, View view) {
		return false;
	}
	
	@Override
	public final boolean injectAd(Activity activity, ViewGroup parent, int position) {
		// The parent ViewGroup is left untouched; false reports that no ad was injected.
		return false;
	}
	
	@Override
	protected final boolean isEnabled() {
		return false;
	}
	
	@Override
	protected final int getAdIndex() {
		return 0;
	}
	
}
