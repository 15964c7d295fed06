/*
 * Maps camera UI events onto the camera fragment: skip opens the filter page, photo opens the
 * switch page, touch-down takes a photo, record start hides the first-time recording hint and
 * starts recording, touch-up finishes it, and record end cancels it and discards its file.
 */
package com.valronor.magicmirror.fragment;

import android.view.View;

import com.valronor.magicmirror.utils.AppPreferences;

import java.io.File;

class CameraEventListener implements CameraUiListener {

    final CameraFragment fragment;

    CameraEventListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSkipClick() {
        fragment.showFilterPage();
    }

    @Override
    public void onPhotoClick() {
        fragment.showSwitchPage();
    }

    @Override
    public void onTouchDown() {
        fragment.takePhoto();
    }

    @Override
    public void onRecordStart() {
        // The hint is hidden and its seen flag saved only while it is visible, so the preference
        // is written once per shown hint.
        if (fragment.recordHint.getVisibility() == View.VISIBLE) {
            fragment.recordHint.setVisibility(View.GONE);
            AppPreferences.setTipRecord(fragment.getActivity(), true);
        }
        fragment.startRecording();
    }

    @Override
    public void onTouchUp() {
        fragment.finishRecording();
    }

    @Override
    public void onRecordEnd() {
        // Cancels the recording, clears selections and deletes the recorded file if present.
        // videoPath must be non-null.
        fragment.previewFragment.cancelRecording();
        fragment.selectedIds.clear();
        File file = new File(fragment.videoPath);
        if (file.exists()) {
            file.delete();
        }
    }
}
