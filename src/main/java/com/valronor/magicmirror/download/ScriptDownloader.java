/*
 * Downloads a script's sound and subtitle files, asking first unless the network type is 4. Both
 * paths end in downloadScript. It tells the listener the download has started, builds one task per
 * file, and runs the tasks in order on a new FileDownloader thread. The result reaches the
 * listener through DownloadCallbackAdapter.
 */
package com.valronor.magicmirror.download;

import android.app.AlertDialog;
import android.content.Context;

import com.valronor.business.entity.ScriptEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 脚本下载
 */
public class ScriptDownloader {

    public static void startScriptDownload(Context context, ScriptEntity script, ScriptDownloadListener listener) {

        //	网络类型为4时直接下载
        if (NetworkUtils.getNetworkType(context) == 4) {
            downloadScript(script, listener);
            return;
        }

        //	其他网络类型下先提示
        new AlertDialog.Builder(context)
                .setTitle(R.string.common_info)
                .setMessage(R.string.template_scene_common_download_script_notice)
                .setPositiveButton(R.string.common_confirm,new ScriptConfirmListener(script,listener))
                .setNegativeButton(R.string.common_cancel, new EmptyClickListener()).show();
    }

    static void downloadScript(ScriptEntity script, ScriptDownloadListener listener) {

        //	通知回调下载开始
        if (listener != null) {
            // Called on the caller's thread before any network work starts.
            listener.onDownloadStart(script);
        }

        List<DownloadTask> tasks = new ArrayList<DownloadTask>();
        // The sound file is fetched first, then the subtitle file, on the same thread.
        tasks.add(buildSoundTask(script));
        tasks.add(buildSubtitleTask(script));

        //	开始下载
        FileDownloader downloader = new FileDownloader(tasks);
        //	设置下载回调
        downloader.setCallback(new DownloadCallbackAdapter(listener));
        // Returns right away; the outcome is reported later from the downloader thread.
        downloader.start();
    }

    private static DownloadTask buildSoundTask(ScriptEntity script) {
        DownloadTask task = new DownloadTask();
        task.setScriptId(script.getScriptId());
        task.setUrl(MediaPathUtils.encodeUrlFileName(script.getSoundUrl()));
        task.setPath(MediaPathUtils.getMediaPath(0,script.getScriptId()));
        // The file is written to its path plus .temp and renamed when complete, so a leftover temp
        // file lets a later run resume.
        task.setSuffix(".temp");
        return task;
    }

    private static DownloadTask buildSubtitleTask(ScriptEntity script) {
        DownloadTask task = new DownloadTask();
        task.setScriptId(script.getScriptId());
        task.setUrl(MediaPathUtils.encodeUrlFileName(script.getSubTitleUrl()));
        task.setPath(MediaPathUtils.getMediaPath(1,script.getScriptId()));
        task.setSuffix(".temp");
        return task;
    }

}
