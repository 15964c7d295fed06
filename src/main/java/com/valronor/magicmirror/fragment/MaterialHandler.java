package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Message 0 carries the sorted area list, which the fragment uses to build its prefecture
 * fragments.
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
                fragment.createPrefectureFragments((List) msg.obj);
            default:
                break;
        }
    }
}
