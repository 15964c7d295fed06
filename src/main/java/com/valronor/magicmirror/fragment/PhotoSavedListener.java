/*
 * Completes a photo capture for the camera fragment: once the frame is captured it merges an
 * overlay image into the saved photo file, hides the loading indicator and opens the photo preview
 * for that file; a failed capture shows a retry toast and hides the loading indicator.
 */
package com.valronor.magicmirror.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.PhotoPreviewActivity;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.utils.MediaUtils;
import com.galvavan.frame.utils.ActivityUtils;
import com.beltelor.qiwei.FrameCallback;

class PhotoSavedListener implements FrameCallback {

    final CameraFragment fragment;

    final String photoPath;

    PhotoSavedListener(CameraFragment fragment, String photoPath) {
        this.fragment = fragment;
        this.photoPath = photoPath;
    }

    @Override
    public void onCaptured() {

        Bitmap bitmap = BitmapFactory.decodeResource(fragment.getResources(),
                R.drawable.logo_overlay);
        MediaUtils.mergeAndSave(photoPath, bitmap);
        fragment.hideLoading();
        Intent previewIntent = new Intent(fragment.getActivity(), PhotoPreviewActivity.class);
        // The preview receives the photo's path under photoLocal and the camera as its source
        // under fromIntent.
        previewIntent.putExtra("photoLocal", photoPath);
        previewIntent.putExtra("fromIntent", "fromCamera");
        ActivityUtils.startActivity(fragment.getActivity(), previewIntent);
    }

    @Override
    public void onCaptureFailed() {
        // The application context is used, so the toast can show even if the fragment no longer
        // has an activity.
        Toast.makeText(BaseApplication.context, "请重新拍摄", Toast.LENGTH_SHORT).show();
        fragment.hideLoading();
    }
}
