package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

import com.valronor.business.entity.ScriptEntity;

/**
 * Handles what 0 by starting a download for the ScriptEntity in obj; other codes are ignored.
 */
class ScriptHandler2 extends Handler {

    final ScriptFragment fragment;

    ScriptHandler2(ScriptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                ScriptEntity entity = (ScriptEntity) msg.obj;
                fragment.startDownload(entity);
                break;
        }
    }
}
