/*
 * Preload callback for one select entity: on success it clears the entity's downloading flag and
 * then reports the entity to the fragment's select listener when one is set; a failure is ignored
 * with no message.
 */
package com.valronor.magicmirror.fragment;

import com.valronor.business.entity.CameraSelectEntity;
import com.valronor.magicmirror.download.PreloadCallback;

class CameraSelectSilentListener implements PreloadCallback {

    final CameraSelectFragment fragment;
    final CameraSelectEntity entity;

    CameraSelectSilentListener(CameraSelectFragment fragment, CameraSelectEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onSuccess() {
        fragment.setDownloading(entity, false);
        if (fragment.selectListener != null) {
            fragment.selectListener.onSelected(entity);
        }
    }

    @Override
    public void onFailure() {
    }
}
