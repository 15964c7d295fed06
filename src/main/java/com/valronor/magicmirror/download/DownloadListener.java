/*
 * Callback contract for download progress, pause, completion and failure, generic over the
 * payload.
 */
package com.valronor.magicmirror.download;

public interface DownloadListener<T> {

    /**
     * 更新状态
     */
    void onChange(T downloadInfo);

    void onPause(T downloadInfo);

    void onComplete(T downloadInfo);

    void onError(T downloadInfo,Exception ex);
}
