/*
 * Receives the events of a download run, typed by what it reports. FileDownloader passes its whole
 * task list.
 */
package com.valronor.magicmirror.download;

public interface DownloadCallback<T> {
    void onProgress(T task);
    void onError(T task, Exception ex);
    void onComplete(T task);
}
