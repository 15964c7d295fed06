package com.valronor.magicmirror.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valronor.business.entity.ScriptEntity;

import java.util.Date;

class ScriptWorksHandler extends Handler {

    final ScriptWorksActivity activity;

    ScriptWorksHandler(ScriptWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // what 10000 comes from the download listener: a finished download (SCRIPT_PLAYING) shows
        // the lyrics and plays, unless the screen was left meanwhile; a failed one (SCRIPT_NORMAL)
        // only hides the progress bar. Any other value, such as the timer's 0, moves the lyrics to
        // the elapsed time.
        switch (msg.what) {
            case 10000:
                if (((ScriptEntity) msg.obj).getScriptStatus() == ScriptEntity.SCRIPT_PLAYING && !activity.isFinishing()) {
                    activity.showLrc();
                } else {
                    activity.progressBar.setVisibility(View.GONE);
                }
                break;

            default:
               // Milliseconds since startTime. For example, 2.5 s gives 2500.
               long elapsed = new Date().getTime() - activity.startTime.getTime();
               activity.lrcView.seekTo((int) elapsed, false, false);
               break;
        }
    }
}
