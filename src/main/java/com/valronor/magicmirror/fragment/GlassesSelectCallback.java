package com.valronor.magicmirror.fragment;

import com.valronor.business.entity.GlassesEntity;
import com.valronor.magicmirror.download.PreloadCallback;

/**
 * Runs when preloading of one glasses entity ends.
 */
class GlassesSelectCallback implements PreloadCallback {

    final GlassesFragment fragment;

    final GlassesEntity entity;

    GlassesSelectCallback(GlassesFragment fragment, GlassesEntity entity) {
        super();
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onSuccess() {
        // The status is set to 0 before the image is shown; a failed preload only resets it.
        fragment.updateDownloadStatus(entity, GlassesEntity.NORMAL);
        fragment.showDisplayFace(entity.getImgPath());
    }

    @Override
    public void onFailure() {
        fragment.updateDownloadStatus(entity, GlassesEntity.NORMAL);
    }

}
