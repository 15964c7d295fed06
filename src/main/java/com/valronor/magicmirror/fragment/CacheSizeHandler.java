/*
 * Applies cache-clearing state to the settings fragment's progress bar and size text on the
 * handler's thread: what 0 carries the total cache size in bytes and sets the bar's max and the
 * text, what 1 adds one deleted file's byte count to the progress, and what 2 resets bar and text
 * once clearing ends.
 */
package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

import com.valronor.magicmirror.utils.MediaUtils;

class CacheSizeHandler extends Handler {

    final SettingFragment fragment;

    CacheSizeHandler(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                long cacheSize = Long.parseLong(String.valueOf(msg.obj));
                // The bar max counts bytes, as the clear progress below adds bytes.
                int maxLength = (int) cacheSize;
                fragment.progressBar.setMax(maxLength);
                fragment.cacheText.setText(MediaUtils.formatSize(cacheSize));
                break;
            case 1:
                int progressLength = Integer.parseInt(String.valueOf(msg.obj));
                fragment.progressBar.setProgress(progressLength + fragment.progressBar.getProgress());
                break;
            case 2:
                fragment.progressBar.setProgress(0);
                fragment.cacheText.setText("0KB");
                break;
        }
    }
}
