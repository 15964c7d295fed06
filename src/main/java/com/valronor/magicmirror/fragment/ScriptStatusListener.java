/*
 * Reports a script's download progress to the script fragment: the start sets the row to status 1
 * directly, while success and failure each post what 0 to the status handler with a fresh entity
 * carrying only the script id and status 2 or 0.
 */
package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.business.entity.ScriptEntity;
import com.valronor.magicmirror.download.DownloadTask;
import com.valronor.magicmirror.download.ScriptDownloadListener;

import java.util.List;

class ScriptStatusListener implements ScriptDownloadListener {

    final ScriptFragment fragment;

    ScriptStatusListener(ScriptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(ScriptEntity script) {
        fragment.updateScriptStatus(script, 1);
    }

    @Override
    public void onDownloadSuccess(List<DownloadTask> tasks) {
        Message message = new Message();
        message.what = 0;
        ScriptEntity entity = new ScriptEntity();
        // The script id is taken from the first task alone; an empty task list would throw
        // IndexOutOfBoundsException.
        entity.setScriptId(tasks.get(0).getScriptId());
        entity.setScriptStatus(2);
        message.obj = entity;
        fragment.statusHandler.sendMessage(message);
    }

    @Override
    public void onDownloadFailure(List<DownloadTask> tasks) {
        Message message = new Message();
        message.what = 0;
        ScriptEntity entity = new ScriptEntity();
        entity.setScriptId(tasks.get(0).getScriptId());
        entity.setScriptStatus(0);
        message.obj = entity;
        fragment.statusHandler.sendMessage(message);
    }

}
