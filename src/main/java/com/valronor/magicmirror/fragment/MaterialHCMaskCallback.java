package com.valronor.magicmirror.fragment;

import com.valronor.business.entity.MaterialEntity;
import com.valronor.magicmirror.download.PreloadCallback;

/**
 * Uses the same success handling as MaterialHCGlassesCallback: status 0, then the image is
 * shown; failure is ignored.
 */
class MaterialHCMaskCallback implements PreloadCallback {

    final MaterialHCFragment fragment;

    final MaterialEntity entity;

    MaterialHCMaskCallback(MaterialHCFragment fragment, MaterialEntity entity) {
        super();
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onSuccess() {
        fragment.updateDownloadStatus(entity, 0);
        fragment.showFace(entity.getImgPath());
    }

    @Override
    public void onFailure() {
    }
}
