package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.business.business.GlassesBiz;
import com.valronor.business.entity.CameraSelectEntity;
import com.valronor.business.entity.GlassesEntity;

import java.util.ArrayList;
import java.util.List;

class GlassesAreaLoadThread extends Thread {

    final CameraSelectActivityAreaFragment fragment;

    GlassesAreaLoadThread(CameraSelectActivityAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<GlassesEntity> glassesEntities;
        // keep querying until glasses are available; an error ends the thread
        for (;;) {
            // Attempts are a second apart, as in the Frame* loaders; if no glasses ever exist, the
            // thread never ends.
            try {
                glassesEntities = GlassesBiz.findAll(fragment.getActivity());
                if (glassesEntities != null && glassesEntities.size() > 0) {
                    break;
                }
                Thread.sleep(1000);
            } catch (Exception e) {
                // e.g. the fragment has left its activity, so the lookup can never succeed
                e.printStackTrace();
                return;
            }
        }
        // The loop exits only with a non-null, non-empty list, so every entry here is converted
        // and posted.
        List<CameraSelectEntity> glassesSelects = new ArrayList<>();
        for (GlassesEntity entity : glassesEntities) {
            glassesSelects.add(fragment.glassesToSelectEntity(entity));
        }
        Message message = new Message();
        message.obj = glassesSelects;
        message.what = 100;
        fragment.handler.sendMessage(message);
    }
}
