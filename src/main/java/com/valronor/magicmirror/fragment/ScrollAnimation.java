/*
 * Animation that scrolls the fragment's contentLayout horizontally from startX by deltaX,
 * following each frame's interpolated progress.
 */
package com.valronor.magicmirror.fragment;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ScrollAnimation extends Animation {
	final CameraSelectFrameFragment fragment;
	int startX;
	int deltaX;

	public ScrollAnimation(CameraSelectFrameFragment fragment, int startX, int deltaX) {
		this.fragment = fragment;
		this.startX = startX;
		this.deltaX = deltaX;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);
		// interpolatedTime runs from 0 to 1. With startX 100 and deltaX -300, halfway gives offset
		// -150 and scrollTo(-50, 0). The cast truncates toward zero.
		int offset = (int) ((float) this.deltaX * interpolatedTime);
		this.fragment.contentLayout.scrollTo(this.startX + offset, 0);
	}
}
