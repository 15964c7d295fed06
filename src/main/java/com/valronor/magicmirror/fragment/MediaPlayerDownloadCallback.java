/*
 * Turns download events for the media player fragment into messages on its handler, so the
 * fragment can update its progress and open the file on the handler's thread; each event sends
 * exactly one message.
 */
package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.magicmirror.download.DownloadCallback;
import com.valronor.magicmirror.download.DownloadTask;
import com.valronor.magicmirror.utils.StorageUtils;

import java.util.List;

class MediaPlayerDownloadCallback implements DownloadCallback {
    final MediaPlayerFragment fragment;

    MediaPlayerDownloadCallback(MediaPlayerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgress(Object result) {
        List<DownloadTask> tasks = (List<DownloadTask>) result;
        // Only the first task is reported; an empty list throws IndexOutOfBoundsException.
        DownloadTask task = tasks.get(0);

        long downloadedSize = task.getDownloadedBytes();
        long totalsize = task.getTotalBytes();

        Message message = new Message();
        message.what = 1;
        // The byte counts are narrowed to int, so sizes past Integer.MAX_VALUE wrap: for example,
        // 3,000,000,000 becomes -1,294,967,296.
        message.arg1 = (int) downloadedSize;
        message.arg2 = (int) totalsize;

        fragment.handler.sendMessage(message);
    }

    /**
     * A failed download is posted as a finished one without a path: the spinner ends and the play
     * button comes back, with nothing to open.
     */
    @Override
    public void onError(Object result, Exception ex) {
        Message message = new Message();
        message.what = 2;
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onComplete(Object result) {
        Message message = new Message();
        message.what = 2;
        // The path comes from the fragment's material id, not from the finished task.
        message.obj = StorageUtils.videoFile(fragment.materialId);
        fragment.handler.sendMessage(message);
    }

}
