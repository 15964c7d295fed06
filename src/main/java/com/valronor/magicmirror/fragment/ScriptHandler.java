/*
 * On message 0, which ScriptLoadThread sends after its pending lists are filled, has the script
 * fragment refresh its lists; other codes are ignored.
 */
package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

class ScriptHandler extends Handler {
    final ScriptFragment fragment;

    ScriptHandler(ScriptFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.refreshScripts();

            default:
                break;
        }
    }
}
