package com.valronor.magicmirror.activity;

import android.os.Message;
import android.view.View;

import com.valronor.business.entity.ScriptEntity;
import com.valronor.magicmirror.download.DownloadTask;
import com.valronor.magicmirror.download.ScriptDownloadListener;

import java.util.List;

/**
 * Reports script download results to ScriptWorksActivity through its handler, using what 10000.
 */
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
        ScriptEntity s = new ScriptEntity();
        // The script id is taken from the first task. An empty task list throws
        // IndexOutOfBoundsException.
        s.setScriptId(downloadTasks.get(0).getScriptId());
        // Status 2 on success. The failure path below uses 0.
        s.setScriptStatus(2);  // 更新剧本状态
        msg.obj = s;
        // The result goes through the handler instead of touching views here. onDownloadStart, by
        // contrast, sets the view directly.
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onDownloadFailure(List<DownloadTask> tasks) {

        Message msg = new Message();
        msg.what = 10000;
        ScriptEntity s = new ScriptEntity();
        s.setScriptId(tasks.get(0).getScriptId());
        s.setScriptStatus(0);  // 更新剧本状态
        msg.obj = s;
        activity.handler.sendMessage(msg);
    }
}
