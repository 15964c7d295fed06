package com.beltelor.qiwei;

/**
 * Gestures on the preview of QiWeiFragment: onSwipeRight is a swipe to the right (previous item),
 * onSwipeLeft a swipe to the left (next item). onOtherGesture is not sent by QiWeiFragment.
 */
public interface PreviewGestureListener {
    void onOtherGesture();

    void onSwipeRight();

    void onSwipeLeft();
}
