/*
 * Turns gestures reported by the preview into page switches on the camera fragment it was built
 * with; that fragment is its only state, so each listener serves a single fragment.
 */
package com.valronor.magicmirror.fragment;

/**
 * Routes onSwipeRight to selectSwitchPage(-1) and onSwipeLeft to selectSwitchPage(1);
 * onOtherGesture does nothing.
 */
class CameraFragmentListener implements com.beltelor.qiwei.PreviewGestureListener {
    final CameraFragment fragment;

    CameraFragmentListener(CameraFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Gestures other than horizontal swipes leave the current page unchanged.
     */
    @Override
    public void onOtherGesture() {
    }

    @Override
    public void onSwipeRight() {
        fragment.selectSwitchPage(-1);
    }

    @Override
    public void onSwipeLeft() {
        fragment.selectSwitchPage(1);
    }

}
