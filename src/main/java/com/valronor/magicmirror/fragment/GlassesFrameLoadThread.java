/*
 * Polls once a second off the UI thread for recommended glasses, converts them to select entities
 * and posts them with what 101, which the frame select handler applies as updateItems with 2.
 */
package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.business.business.GlassesBiz;
import com.valronor.business.entity.CameraSelectEntity;
import com.valronor.business.entity.GlassesEntity;

import java.util.ArrayList;
import java.util.List;

class GlassesFrameLoadThread extends Thread {

    final CameraSelectFrameFragment fragment;

    GlassesFrameLoadThread(CameraSelectFrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<GlassesEntity> glassesEntities;
        // poll every second until recommended glasses are available
        for (; ; ) {
            try {
                glassesEntities = GlassesBiz.findIsRecommend(fragment.getActivity());
                // Null and empty results both count as not ready; only a non-empty list ends the
                // loop, so with no recommended glasses the thread keeps polling indefinitely.
                if (glassesEntities != null && glassesEntities.size() > 0) {
                    break;
                } else {
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
                // A failed lookup (e.g. the fragment has left its activity) or an interrupt ends
                // the thread.
                e.printStackTrace();
                return;
            }
        }
        List<CameraSelectEntity> glassesSelects = new ArrayList<>();
        for (GlassesEntity entity : glassesEntities) {
            // Conversion happens here, so the handler's thread only receives finished select
            // entities.
            glassesSelects.add(fragment.glassesToEntity(entity));
        }
        Message message = new Message();
        message.obj = glassesSelects;
        message.what = 101;
        fragment.handler.sendMessage(message);
    }
}
