package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Handles download events on its own thread: 1 carries downloaded and total sizes in arg1 and
 * arg2, 2 carries the saved file path (null when the download failed).
 */
class MediaPlayerHandler extends Handler {

    final MediaPlayerFragment fragment;

    MediaPlayerHandler(MediaPlayerFragment mediaPlayerFragment) {
        super();
        this.fragment = mediaPlayerFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.updateProgress(msg.arg1, msg.arg2);
                break;

            case 2:
                fragment.onDownloadDone((String) msg.obj);
                break;

            default:
                break;
        }
    }
}
