/*
 * Moves a WelcomActivity on by calling jumpToNextPage once the attached animation ends. The start
 * and repeat events do nothing.
 */
package com.valronor.magicmirror.activity;

import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {

    final WelcomActivity activity;

    WelcomeAnimationListener(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.jumpToNextPage();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
