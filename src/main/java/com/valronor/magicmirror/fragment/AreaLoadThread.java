/*
 * Gathers off the UI thread the templates and then the glasses matching the fragment's label into
 * one list, templates first, and posts it with what 100 so the fragment's handler passes it to
 * updateItems.
 */
package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.business.entity.CameraSelectEntity;

import java.util.ArrayList;
import java.util.List;

class AreaLoadThread extends Thread {

    final CameraSelectActivityAreaFragment fragment;

    AreaLoadThread(CameraSelectActivityAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<CameraSelectEntity> entities = new ArrayList<>();
        entities.addAll(fragment.loadTemplatesByLabel(fragment.label));
        entities.addAll(fragment.loadGlassesByLabel(fragment.label));

        Message message = new Message();
        message.obj = entities;
        message.what = 100;
        fragment.handler.sendMessage(message);
    }
}
