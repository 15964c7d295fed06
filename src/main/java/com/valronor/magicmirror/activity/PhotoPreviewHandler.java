/*
 * Receives messages for the photo preview screen. The cases for 1 and 2 take no action, and
 * neither does any other what value.
 */
package com.valronor.magicmirror.activity;

import android.os.Handler;
import android.os.Message;

class PhotoPreviewHandler extends Handler {

    final PhotoPreviewActivity activity;

    PhotoPreviewHandler(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                break;

            case 2:
                break;
        }
    }
}
