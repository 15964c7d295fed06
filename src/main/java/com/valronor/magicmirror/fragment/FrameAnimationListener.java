/*
 * Reacts only to the end of an animation: once it finishes, the fragment recolours its tabs and
 * then commits the selected child fragment, so the fragment swap waits until the animation is
 * over.
 */
package com.valronor.magicmirror.fragment;

import android.view.animation.Animation;

class FrameAnimationListener implements Animation.AnimationListener {

    final CameraSelectFrameFragment fragment;

    FrameAnimationListener(CameraSelectFrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.updateTabColors();
        fragment.commitSelectedFragment();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
