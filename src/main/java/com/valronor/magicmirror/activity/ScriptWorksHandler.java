package com.valronor.magicmirror.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Date;

class ScriptWorksHandler extends Handler {

    final ScriptWorksActivity activity;

    ScriptWorksHandler(ScriptWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // what 10000 comes from the download listener and shows the lyrics. Any other value, such
        // as the timer's 0, moves the lyrics to the elapsed time.
        switch (msg.what) {
            case 10000:
                activity.showLrc();
                break;

            default:
               // Milliseconds since startTime. For example, 2.5 s gives 2500.
               long t = new Date().getTime() - activity.startTime.getTime();
               activity.lrcView.seekTo((int) t, false, false);
               break;
        }
    }
}
