/*
 * Scrolls a SlidingSwitchView on each frame to scrollStartX plus the interpolated share of
 * scrollDistance, with both values read live from switchView.
 */
package com.valronor.magicmirror.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SlidingScrollAnimation extends Animation {
	final SlidingSwitchView switchView;
	SlidingSwitchView targetView;

	public SlidingScrollAnimation(SlidingSwitchView switchView, SlidingSwitchView targetView, int duration) {
		this.switchView = switchView;
		this.targetView = targetView;
		setDuration(duration);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);

		// With start 0 and distance 200, the view sits at 100 half-way through.
		int scrollX = switchView.scrollStartX + (int) (switchView.scrollDistance * interpolatedTime);
		targetView.scrollTo(scrollX, 0);
	}

}
