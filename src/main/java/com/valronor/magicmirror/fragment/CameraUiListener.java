package com.valronor.magicmirror.fragment;

/**
 * What the photo and video panel (PhotoAndVideoFragment) tells the camera screen. The touch and
 * record events follow the messages of PhotoAndVideoTimerTask.
 */
public interface CameraUiListener {
    /** A press released within 2 s: take a photo (message 0). */
    void onTouchDown();

    /** A press held for 0.5 s: start recording (message 1). */
    void onRecordStart();

    /** A press released after 2 s, or held 15 s: finish the recording (message 2). */
    void onTouchUp();

    /** A recording shorter than 2 s: drop it (message 3). */
    void onRecordEnd();

    /** The material button: the camera screen shows the strip of templates and glasses. */
    void onPhotoClick();

    /** The filter button: the camera screen shows the filter panel. */
    void onSkipClick();
}
