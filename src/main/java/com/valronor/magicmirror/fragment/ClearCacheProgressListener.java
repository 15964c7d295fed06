/*
 * Turns each deleted file's byte count reported during cache clearing into a what 1 message, which
 * the settings handler adds to the progress bar.
 */
package com.valronor.magicmirror.fragment;

import android.os.Message;

class ClearCacheProgressListener implements DeleteProgressListener {

    final ClearCacheThread thread;

    ClearCacheProgressListener(ClearCacheThread thread) {
        this.thread = thread;
    }

    @Override
    public void onProgress(long fileSize) {
        Message message = new Message();
        message.what = 1;
        message.obj = fileSize;
        thread.fragment.handler.sendMessage(message);
    }
}
