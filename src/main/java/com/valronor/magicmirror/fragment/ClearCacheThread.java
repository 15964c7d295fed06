/*
 * Deletes the cache directory recursively off the UI thread, sending per-file progress through the
 * listener, then posts what 2 so the handler resets the bar and the size text.
 */
package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.magicmirror.utils.StorageUtils;

class ClearCacheThread extends Thread {

    final SettingFragment fragment;

    ClearCacheThread(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.deleteRecursive(StorageUtils.cacheDirectory(), true, new ClearCacheProgressListener(this));
        Message message = new Message();
        message.what = 2;
        fragment.handler.sendMessage(message);
    }
}
