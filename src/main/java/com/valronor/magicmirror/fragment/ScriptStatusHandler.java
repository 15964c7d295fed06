package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

import com.valronor.business.entity.ScriptEntity;

/**
 * Handles what 0 for the ScriptEntity in obj: a finished download (status 2) is started again, which
 * plays it from the cache; a failed one (status 0) only resets its row. Other codes are ignored.
 */
class ScriptStatusHandler extends Handler {

    final ScriptFragment fragment;

    ScriptStatusHandler(ScriptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                ScriptEntity entity = (ScriptEntity) msg.obj;
                // A failed download (status 0) only resets its row; it is not started again.
                if (entity.getScriptStatus() == 0) {
                    fragment.updateScriptStatus(entity, 0);
                    break;
                }
                fragment.startDownload(entity);
                break;
        }
    }
}
