/*
 * Maps message codes 0 to 5 to fragment steps on the handler's thread: 0 is touch down, 1 record
 * start, 2 touch up, 3 record end, 4 progress and 5 finish; unknown codes are ignored.
 */
package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

class PhotoAndVideoHandler extends Handler {

    final PhotoAndVideoFragment fragment;

    PhotoAndVideoHandler(PhotoAndVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.notifyTouchDown();
                break;
            case 1:
                fragment.notifyRecordStart();
                break;
            case 2:
                fragment.notifyTouchUp();
                break;
            case 3:
                fragment.notifyRecordEnd();
                break;
            case 4:
                fragment.updateProgress();
                break;
            case 5:
                fragment.finishRecording();
                break;
            default:
                break;
        }
    }
}
