/*
 * onDownloadStart runs on the caller's thread before downloading. Success and failure arrive later
 * on the download thread.
 */
package com.valronor.magicmirror.download;

import com.valronor.business.entity.ScriptEntity;

import java.util.List;

public interface ScriptDownloadListener {
    void onDownloadStart(ScriptEntity script);
    void onDownloadSuccess(List<DownloadTask> tasks);
    void onDownloadFailure(List<DownloadTask> tasks);
}
