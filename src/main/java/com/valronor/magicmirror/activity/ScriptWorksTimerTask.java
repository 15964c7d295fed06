/*
 * Each run posts an empty message 0 to the script works handler, which moves the lyrics to the
 * elapsed time.
 */
package com.valronor.magicmirror.activity;

import java.util.TimerTask;

class ScriptWorksTimerTask extends TimerTask {

    final ScriptWorksActivity activity;

    ScriptWorksTimerTask(ScriptWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
