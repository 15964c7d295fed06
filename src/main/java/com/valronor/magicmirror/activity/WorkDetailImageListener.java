/*
 * Saves the image loaded for a WorkDetailActivity as a PNG at the activity's shareImagePath once
 * loading completes. Start, cancel and failure are ignored, so in those cases no file is written.
 */
package com.valronor.magicmirror.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.valronor.magicmirror.utils.MediaUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class WorkDetailImageListener implements ImageLoadingListener {

    final WorkDetailActivity activity;

    WorkDetailImageListener(WorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The path is read when loading completes, so it has to be set on the activity before
        // then.
        MediaUtils.saveBitmap(bitmap, activity.shareImagePath, Bitmap.CompressFormat.PNG);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }
}
