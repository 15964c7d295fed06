/*
 * Rocks the view back and forth about its centre by up to 20 degrees either way over the length of
 * the animation.
 */
package com.valronor.magicmirror.fragment;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ShakeAnimation extends Animation {

    final PhotoAndVideoFragment fragment;

    int height;

    int width;

    public ShakeAnimation(PhotoAndVideoFragment fragment, int height, int width) {
        super();
        this.fragment = fragment;
        Log.e("PhotoAndVideoFragment", "" + height + "-" + width);
        this.height = height;
        this.width = width;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation tf) {
        // 50 radians over the run is about eight full swings; for example, at time 0.0314 the
        // angle is about 20 degrees.
        float degree = 20 * (float) Math.sin(50 * interpolatedTime);
        // Integer halving drops the remainder, so a width of 101 pivots at 50.
        tf.getMatrix().setRotate(degree, width / 2, height / 2);
    }
}
