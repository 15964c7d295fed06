/*
 * On message 0, which MaterialHCLoadThread sends once its pending lists are filled, has the
 * fragment refresh its lists; other codes are ignored.
 */
package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

class MaterialHCHandler extends Handler {

    final MaterialHCFragment fragment;

    MaterialHCHandler(MaterialHCFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.refreshLists();
            default:
                break;
        }
    }
}
