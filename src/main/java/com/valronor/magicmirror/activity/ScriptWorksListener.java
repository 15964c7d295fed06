/*
 * Turns script download events into updates on the script works screen. A start makes the progress
 * bar visible directly, so it has to arrive on the UI thread. Success and failure both post a
 * message with what 10000 that carries a new script entity holding the first task's script id:
 * playing on success, normal on failure. The screen's handler acts on that message.
 */
package com.valronor.magicmirror.activity;

import android.os.Message;
import android.view.View;

import com.valronor.business.entity.ScriptEntity;
import com.valronor.magicmirror.download.DownloadTask;
import com.valronor.magicmirror.download.ScriptDownloadListener;

import java.util.List;

class ScriptWorksListener implements ScriptDownloadListener {

    final ScriptWorksActivity activity;

    ScriptWorksListener(ScriptWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(ScriptEntity script) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDownloadSuccess(List<DownloadTask> downloadTasks) {

        Message msg = new Message();
        msg.what = 10000;
        ScriptEntity script = new ScriptEntity();
        // get(0) needs at least one task; an empty list throws IndexOutOfBoundsException before
        // any message is sent.
        script.setScriptId(downloadTasks.get(0).getScriptId());
        // SCRIPT_PLAYING on success. The failure path below uses SCRIPT_NORMAL.
        script.setScriptStatus(ScriptEntity.SCRIPT_PLAYING);  // 更新剧本状态
        msg.obj = script;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onDownloadFailure(List<DownloadTask> tasks) {

        Message msg = new Message();
        msg.what = 10000;
        ScriptEntity script = new ScriptEntity();
        // Same rule as on success: an empty task list throws here.
        script.setScriptId(tasks.get(0).getScriptId());
        script.setScriptStatus(ScriptEntity.SCRIPT_NORMAL);  // 更新剧本状态
        msg.obj = script;
        activity.handler.sendMessage(msg);
    }
}
