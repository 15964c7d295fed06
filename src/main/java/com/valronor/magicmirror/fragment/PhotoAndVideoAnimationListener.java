/*
 * Only the end of an animation matters here: it swaps the record button back to its centre image,
 * while start and repeat leave the view as it is.
 */
package com.valronor.magicmirror.fragment;

import android.view.animation.Animation;

import com.valronor.magicmirror.R;

class PhotoAndVideoAnimationListener implements Animation.AnimationListener {

    final PhotoAndVideoFragment fragment;

    PhotoAndVideoAnimationListener(PhotoAndVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.recordImageView.setImageResource(R.drawable.record_center_btn);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
