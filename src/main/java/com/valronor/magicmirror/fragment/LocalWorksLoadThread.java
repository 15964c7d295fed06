/*
 * Calls the fragment's getWorks on this worker thread and posts the list, with the default what of
 * 0, to the fragment's handler for display.
 */
package com.valronor.magicmirror.fragment;

import android.os.Message;

import java.util.List;

class LocalWorksLoadThread extends Thread {
    final LocalWorksFragment fragment;

    LocalWorksLoadThread(LocalWorksFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List list = fragment.getWorks();
        Message msg = new Message();
        msg.obj = list;
        fragment.handler.sendMessage(msg);
    }

}
