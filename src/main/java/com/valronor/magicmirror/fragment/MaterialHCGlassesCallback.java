/*
 * When a preload succeeds, marks the material's download status as 0 and then shows its image on
 * the fragment; a failed preload does nothing, so the status stays as it was.
 */
package com.valronor.magicmirror.fragment;

import com.valronor.business.entity.MaterialEntity;
import com.valronor.magicmirror.download.PreloadCallback;

class MaterialHCGlassesCallback implements PreloadCallback {

    final MaterialHCFragment fragment;

    final MaterialEntity entity;

    MaterialHCGlassesCallback(MaterialHCFragment fragment, MaterialEntity entity) {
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
