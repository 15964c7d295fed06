package com.valronor.magicmirror.fragment;

/**
 * Forwards the filter index to previewFragment, which must already exist; onFinish switches to the
 * photo/video page.
 */
class CameraActionListener implements FilterListener {

    final CameraFragment fragment;

    CameraActionListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.showPhotoVideoPage();
    }

    @Override
    public void onSelect(int index) {
        fragment.previewFragment.selectFilter(index);
    }
}
