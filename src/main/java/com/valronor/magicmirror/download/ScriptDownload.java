/*
 * Starts the download of a script's audio and subtitle files, asking first for confirmation when
 * the network type is not 4. It builds one DownloadScriptInfo per file, hands both to a
 * DownloadScript thread, and forwards that thread's completion and error to the caller's listener.
 * onStart fires on the calling thread before the thread starts; onComplete and onError arrive on
 * the download thread.
 */
package com.valronor.magicmirror.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valronor.business.entity.ScriptEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载流程dialog-音频-字幕<br/>
 */
public class ScriptDownload {

    public interface OnScriptDownloadListener {
        void onStart(ScriptEntity scriptEntity);

        void onComplete(List<DownloadScriptInfo> infoList);

        void onError(List<DownloadScriptInfo> infoList);

    }

    public static void downloadScript(Context context, final ScriptEntity scriptEntity, final OnScriptDownloadListener listener) {

        // Cancelling the dialog starts nothing and calls no listener method.
        if (NetworkUtils.getNetworkType(context) != 4) {
            //非wifi状态提示用户
            new AlertDialog.Builder(context).setTitle(R.string.system_tip)
                    .setMessage(R.string.not_wifi_message)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            download(scriptEntity, listener);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } else {
            download(scriptEntity, listener);
        }
    }

    private static void download(final ScriptEntity scriptEntity, final OnScriptDownloadListener listener) {
        if (listener != null) {
            listener.onStart(scriptEntity);
        }
        // Sound is added first, so the audio downloads before the subtitle.
        List<DownloadScriptInfo> list = new ArrayList<>();
        list.add(createSoundDownloadInfo(scriptEntity));
        list.add(createLrcDownloadInfo(scriptEntity));

        DownloadScript downloadScript = new DownloadScript(list);
        downloadScript.setOnDownloadChangeListener(new DownloadListener<List<DownloadScriptInfo>>() {
            @Override
            public void onChange(List<DownloadScriptInfo> downloadScriptInfos) {

            }

            @Override
            public void onPause(List<DownloadScriptInfo> downloadScriptInfos) {

            }

            // Runs once after both items were attempted, even if onError already fired for one of
            // them.
            @Override
            public void onComplete(List<DownloadScriptInfo> downloadScriptInfos) {
                if (listener != null) {
                    listener.onComplete(downloadScriptInfos);
                }
            }

            // The exception is dropped; the caller gets only the info list, whose sizes show how
            // far each item got.
            @Override
            public void onError(List<DownloadScriptInfo> downloadScriptInfos, Exception ex) {
                if (listener != null) {
                    listener.onError(downloadScriptInfos);
                }
            }
        });
        // start returns at once; results come only through the listener.
        downloadScript.start();

    }

    /**
     * Both infos carry the script id as downloadId; the URL is encoded before use, and the shared
     * temp suffix puts the partial file beside the destination.
     */
    private static DownloadScriptInfo createSoundDownloadInfo(ScriptEntity scriptEntity) {
        DownloadScriptInfo downloadScriptInfo = new DownloadScriptInfo();
        downloadScriptInfo.setDownloadId(scriptEntity.getScriptId());
        downloadScriptInfo.setUrl(DownloadUtils.encodeUrl(scriptEntity.getSoundUrl()));
        downloadScriptInfo.setDestination(DownloadUtils.getDestination(DownloadUtils.SOUND, scriptEntity.getScriptId()));
        downloadScriptInfo.setTempSuffixName(DownloadUtils.TEMP_SUFFIX_NAME);
        return downloadScriptInfo;
    }

    /**
     * Same as the sound info but for the subtitle URL and the LRC destination.
     */
    private static DownloadScriptInfo createLrcDownloadInfo(ScriptEntity scriptEntity) {
        DownloadScriptInfo downloadScriptInfo = new DownloadScriptInfo();
        downloadScriptInfo.setDownloadId(scriptEntity.getScriptId());
        downloadScriptInfo.setUrl(DownloadUtils.encodeUrl(scriptEntity.getSubTitleUrl()));
        downloadScriptInfo.setDestination(DownloadUtils.getDestination(DownloadUtils.LRC, scriptEntity.getScriptId()));
        downloadScriptInfo.setTempSuffixName(DownloadUtils.TEMP_SUFFIX_NAME);
        return downloadScriptInfo;
    }
}
