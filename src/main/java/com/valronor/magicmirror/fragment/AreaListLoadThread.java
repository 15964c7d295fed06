/*
 * Builds the full template list from the fragment's loadAllTemplates on a background thread and
 * posts it with what 100 to the fragment's handler, which applies it through updateItems on its
 * own thread.
 */
package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.business.entity.CameraSelectEntity;

import java.util.ArrayList;
import java.util.List;

class AreaListLoadThread extends Thread {

    final CameraSelectActivityAreaFragment fragment;

    AreaListLoadThread(CameraSelectActivityAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<CameraSelectEntity> entities = new ArrayList<>();
        entities.addAll(fragment.loadAllTemplates());
        Message message = new Message();
        message.obj = entities;
        message.what = 100;
        fragment.handler.sendMessage(message);
    }
}
