/*
 * Image loading listener for one template's image: on completion it sets the template's status to
 * 0, shows the bitmap as the display face and saves it as a PNG at the template's mask file path;
 * start, failure and cancel are ignored.
 */
package com.valronor.magicmirror.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.valronor.business.entity.TemplateEntity;
import com.valronor.magicmirror.utils.MediaUtils;
import com.valronor.magicmirror.utils.StorageUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;

class TemplateImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final TemplateFragment fragment;

    final TemplateEntity entity;

    TemplateImageLoadListener(TemplateFragment fragment, TemplateEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.updateStatus(entity, 0);
        fragment.showDisplayFace(loadedImage);
        String imagePath = StorageUtils.maskFile(entity.getTemplateId());
        // Saving comes after display, so the face appears before the file write; PNG keeps any
        // alpha channel, which JPEG would drop.
        MediaUtils.saveBitmap(loadedImage, imagePath, Bitmap.CompressFormat.PNG);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
