/*
 * Restyles SlidingSwitchView's tabs only when its scroll animation ends, so the highlight moves
 * after the slide finishes; start and repeat do nothing.
 */
package com.valronor.magicmirror.widget;

import android.view.animation.Animation;

class SwitchAnimationListener implements Animation.AnimationListener {
	final SlidingSwitchView switchView;

	SwitchAnimationListener(SlidingSwitchView switchView) {
		this.switchView = switchView;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		switchView.updateTabStyles();
	}
}
