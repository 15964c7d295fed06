/*
 * Receives the select-entity lists that the area loader threads post with what 100 and passes each
 * to the fragment's updateItems on this handler's looper thread; other codes are dropped.
 */
package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

import com.valronor.business.entity.CameraSelectEntity;

import java.util.List;

class AreaHandler extends Handler {

    final CameraSelectActivityAreaFragment fragment;

    AreaHandler(CameraSelectActivityAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                fragment.updateItems((List<CameraSelectEntity>) msg.obj);
                break;
        }
    }
}
