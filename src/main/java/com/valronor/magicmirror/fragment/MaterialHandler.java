package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Message 0 carries the sorted area list, which the fragment shows as its pages.
 */
class MaterialHandler extends Handler {
    final MaterialFragment fragment;

    MaterialHandler(MaterialFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.showAreas((List) msg.obj);
            default:
                break;
        }
    }
}
