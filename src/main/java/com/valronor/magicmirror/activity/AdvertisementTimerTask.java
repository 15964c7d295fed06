/*
 * Each run posts an empty message 0 to the advertisement screen's handler, so the countdown is
 * advanced on the handler's thread.
 */
package com.valronor.magicmirror.activity;

import java.util.TimerTask;

class AdvertisementTimerTask extends TimerTask {

    final AdvertisementActivity activity;

    AdvertisementTimerTask(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
