/*
 * Shows whatever list arrives in a message's obj; the what code is not checked, so every message
 * counts as a result.
 */
package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class LocalWorksHandler extends Handler {

    final LocalWorksFragment fragment;

    LocalWorksHandler(LocalWorksFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.showWorks((List) msg.obj);
    }
}
