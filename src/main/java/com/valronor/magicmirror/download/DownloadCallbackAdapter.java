/*
 * Adapts FileDownloader's list callback to a ScriptDownloadListener. Errors become
 * onDownloadFailure with the exception dropped, completion becomes onDownloadSuccess, and progress
 * is ignored. A null listener is allowed.
 */
package com.valronor.magicmirror.download;

import java.util.List;

final class DownloadCallbackAdapter implements DownloadCallback<List<DownloadTask>> {

    final ScriptDownloadListener callback;

    DownloadCallbackAdapter(ScriptDownloadListener callback) {
        this.callback = callback;
    }

    @Override
    public void onProgress(List<DownloadTask> tasks) {

    }

    @Override
    public void onError(List<DownloadTask> tasks, Exception ex) {
        if (this.callback != null) {
            this.callback.onDownloadFailure(tasks);
        }
    }

    @Override
    public void onComplete(List<DownloadTask> tasks) {
        if (this.callback != null) {
            this.callback.onDownloadSuccess(tasks);
        }
    }

}
