package com.valronor.magicmirror.fragment;

/**
 * Forwards progress to previewFragment, which must already exist; onFinish switches to the
 * photo/video page.
 */
class CameraActionListener implements ProgressListener {

    final CameraFragment fragment;

    CameraActionListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.showPhotoVideoPage();
    }

    @Override
    public void onProgress(int progress) {
        fragment.previewFragment.selectFilter(progress);
    }
}
