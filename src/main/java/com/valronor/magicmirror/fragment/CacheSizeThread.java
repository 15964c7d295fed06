/*
 * Measures the cache directory's total size off the UI thread and posts it as a Long with what 0,
 * which the settings handler uses for the progress bar maximum and the displayed size.
 */
package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.magicmirror.utils.MediaUtils;
import com.valronor.magicmirror.utils.StorageUtils;

import java.io.File;

class CacheSizeThread extends Thread {

    final SettingFragment fragment;

    CacheSizeThread(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        long size = MediaUtils.getDirSize(new File(StorageUtils.cacheDirectory()));
        Message message = new Message();
        message.what = 0;
        message.obj = size;
        fragment.handler.sendMessage(message);
    }
}
