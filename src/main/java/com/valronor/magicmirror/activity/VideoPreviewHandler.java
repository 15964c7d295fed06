/*
 * Advances a VideoPreviewActivity's progress bar on each message with what 0, the code
 * VideoProgressThread sends. Other codes are ignored.
 */
package com.valronor.magicmirror.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 更新进度条
 */
class VideoPreviewHandler extends Handler {

    final VideoPreviewActivity activity;

    VideoPreviewHandler(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {
            case 0:
                if (this.activity.playState == 1) {
                    // Moves 2 points per tick, only while playState is 1, and never goes past 95.
                    // For example, 94 becomes 96 and is held at 95.
                    int progress = this.activity.progressBar.getProgress() + 2;
                    this.activity.progressBar.setProgress(Math.min(progress,95));
                }
                break;
            default:
                break;
        }
    }
}
