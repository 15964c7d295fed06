package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

import com.valronor.business.entity.CameraSelectEntity;

import java.util.List;

class FrameSelectHandler extends Handler {

    final CameraSelectFrameFragment fragment;

    FrameSelectHandler(CameraSelectFrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // Code 100 takes its target from arg1; 101, posted by GlassesFrameLoadThread,
                // always uses 2.
                fragment.dispatchTemplates(msg.arg1, (List) msg.obj);
                break;
            case 101:
                fragment.dispatchTemplates(2, (List) msg.obj);
                break;
            case 102:
                // Code 102 also reads arg1; 103 carries the default list posted by
                // FrameLoadThread.
                fragment.updateItems(msg.arg1, (List<CameraSelectEntity>) msg.obj);
                break;
            case 103:
                fragment.updateDefaultItems((List<CameraSelectEntity>) msg.obj);
                break;
        }
    }
}
