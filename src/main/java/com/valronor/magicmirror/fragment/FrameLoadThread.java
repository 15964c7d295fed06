/*
 * Loads off the UI thread the templates and then the glasses carrying one fixed label into a
 * single list and posts it with what 103, which the frame select handler passes to
 * updateDefaultItems.
 */
package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.business.entity.CameraSelectEntity;

import java.util.ArrayList;
import java.util.List;

class FrameLoadThread extends Thread {

    final CameraSelectFrameFragment fragment;

    FrameLoadThread(CameraSelectFrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // include templates and glasses
        List<CameraSelectEntity> entities = new ArrayList<>();
        entities.addAll(fragment.findTemplatesByLabel("恶棍天使"));
        entities.addAll(fragment.findGlassesByLabel("恶棍天使"));

        Message message = new Message();
        message.obj = entities;
        message.what = 103;
        fragment.handler.sendMessage(message);
    }
}
