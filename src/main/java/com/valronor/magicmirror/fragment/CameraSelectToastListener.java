/*
 * Preload callback for one select entity that, unlike the silent variant, tells the user when the
 * preload fails. On success it clears the entity's downloading flag and passes the entity to the
 * fragment's select listener when one is set.
 */
package com.valronor.magicmirror.fragment;

import android.widget.Toast;

import com.valronor.business.entity.CameraSelectEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.download.PreloadCallback;

class CameraSelectToastListener implements PreloadCallback {

    final CameraSelectFragment fragment;
    final CameraSelectEntity entity;

    CameraSelectToastListener(CameraSelectFragment fragment, CameraSelectEntity entity) {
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

    /**
     * Failure only shows a long toast, while the fragment is still on screen; selectListener is not called.
     */
    @Override
    public void onFailure() {
        // Without this check getResources would throw on a fragment detached from its activity.
        if (!fragment.isAdded()) {
            return;
        }
        Toast.makeText(fragment.getActivity(),
                fragment.getResources().getString(R.string.load_face_failure),
                Toast.LENGTH_LONG).show();
    }
}
