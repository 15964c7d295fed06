package com.valronor.magicmirror.activity;

/**
 * 用于更新进度条，不断发送消息
 */
class VideoProgressThread extends Thread {

    final VideoPreviewActivity activity;

    VideoProgressThread(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (true) {
            try {
                this.activity.handler.sendEmptyMessage(0);
                // Sends a tick about every 20 ms until interrupted (the screen's onDestroy); other
                // exceptions are logged and the loop keeps going.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
