/*
 * Message 0, which GlassesLoadThread posts once the pending lists are filled, makes the glasses
 * fragment reload its lists; any other code is ignored.
 */
package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

class GlassesHandler extends Handler {
    final GlassesFragment fragment;

    GlassesHandler(GlassesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                fragment.reloadLists();
            default:
                break;
        }
    }
}
