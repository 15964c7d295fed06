/*
 * Bridges header events to the camera fragment: a header refresh opens the fragment's photo and
 * video page, and a header image click is ignored.
 */
package com.valronor.magicmirror.fragment;

import android.view.View;

class CameraCallback implements HeaderClickListener {
    final CameraFragment fragment;

    CameraCallback(CameraFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.showPhotoVideoPage();
    }

    @Override
    public void onHeaderImgClick(View v) {
    }
}
