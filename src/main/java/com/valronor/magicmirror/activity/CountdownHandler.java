/*
 * Runs one countdown tick per message. A nonzero count is shown and then decremented; a count of
 * zero leaves for the main screen.
 */
package com.valronor.magicmirror.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final AdvertisementActivity activity;

    CountdownHandler(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.countdown == 0) {

            activity.skipToMain();

        } else {
            // The post-decrement shows the value before lowering it, so a countdown of 3 shows 3,
            // 2 and 1, and the fourth tick skips.
            activity.countdownText.setText(activity.countdown-- + "");
        }
    }
}
