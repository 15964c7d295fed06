/*
 * Downloads a list of files one after another on its own thread, resuming each from a temp file
 * with an HTTP Range request. A task whose final file already exists is skipped. Otherwise the
 * bytes go into path plus suffix, and that file is renamed to path when the stream ends. Each task
 * gets up to maxRetries attempts, and the callback hears progress after every read and onError
 * once for a task that runs out of attempts. Call setCallback before start, because the callback
 * is read on the new thread.
 */
package com.valronor.magicmirror.download;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 文件下载器，可设置下载回调。回调参数可用于更新进度条。
 *
 */
public class FileDownloader extends Thread {

    private List<DownloadTask> tasks;
    private DownloadCallback<List<DownloadTask>> callback;
    private int bufferSize = 512000;
    private final int maxRetries = 3;
    public boolean paused = false;
    /**
     * Shared by all tasks in this run: once any task fails for good, it stays set.
     */
    private boolean errored = false;

    public FileDownloader(List<DownloadTask> tasks) {
        this.tasks = tasks;
    }

    /**
     * Takes everything before the last separator in the path. A path with no separator makes
     * substring throw, which downloadFile counts as a failed attempt.
     */
    private void createParentDir(DownloadTask task) {
        //	创建父文件夹路径
        String pathParent = task.getPath().substring(0,task.getPath().lastIndexOf(File.separator));
        File fileParent = new File(pathParent);
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }
    }

    /**
     * An existing final file counts as finished whatever its size. Both counters are set to its
     * length, so progress reads as complete.
     */
    private boolean isDownloaded(DownloadTask task) {
        File file = new File(task.getPath());
        if (file.exists()) {
            task.setDownloadedBytes(file.length());
            task.setTotalBytes(task.getDownloadedBytes());
            return true;
        }
        return false;
    }

    private void downloadFile(DownloadTask task) {

        int tryCount = 0;
        boolean failed = false;

        // Each pass is one attempt. It repeats only after an exception, and only while fewer than
        // maxRetries attempts have been made.
        do {
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            File tempFile = null;
            try {

                createParentDir(task);

                if (isDownloaded(task)) {
                    // Leaves the loop with failed still false, so there is no retry.
                    break;
                }

                //	设置临时路径
                tempFile = new File(task.getPath() + task.getSuffix());
                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }
                task.setDownloadedBytes(tempFile.length());

                //	连接器
                URL url = new URL(task.getUrl());
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(5000);
                connection.setRequestMethod("GET");
                // Resumes at the temp file's length. For example, 1000 bytes on disk sends
                // bytes=1000-.
                connection.setRequestProperty("Range", "bytes=" + task.getDownloadedBytes() + "-");
                // getContentLength opens the connection, so the Range header has to be set before
                // this call. An unknown length of -1 leaves totalBytes unchanged.
                if (connection.getContentLength() > 0) {
                    task.setTotalBytes(connection.getContentLength());
                }
                inputStream = connection.getInputStream();

                //	输出流 (appends to the temp file when the server sends only the requested range)
                outputStream = new FileOutputStream(tempFile, connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL);

                //	下载数据
                byte[] buffer = new byte[bufferSize];
                int size = 0;

                while ((size = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, size);
                    task.setDownloadedBytes(task.getDownloadedBytes() + size);
                    if (callback != null) {
                        // Reports the whole list, not only this task, after every buffer read.
                        callback.onProgress(tasks);
                    }
                }
                outputStream.flush();

                //	下载完成后将临时文件改为正式文件
                tempFile.renameTo(new File(task.getPath()));

                failed = false;

            } catch (Exception e) {

                // Every exception uses up one attempt, including a bad URL or a connect timeout
                // after 5000 ms. The next attempt reopens the temp file and resumes from its new
                // length.
                failed = true;

                tryCount++;
                // Only the last failed attempt reports. For example, failures on attempts 1 and 2
                // retry quietly, and a third failure calls onError, sets errored and ends the
                // loop.
                if (tryCount == maxRetries) {
                    errored = true;
                    if (this.callback != null) {
                        this.callback.onError(tasks,e);
                    }
                    LogUtils.e("下载异常:" + task.getScriptId());
                    e.printStackTrace();
                }

            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } while (failed && tryCount < maxRetries);
    }

    public void setCallback(DownloadCallback<List<DownloadTask>> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Tasks run one after another on this thread. A failed task does not stop the rest;
        // onComplete is called at the end only when no task ended in onError.
        for (DownloadTask task : this.tasks) {
            downloadFile(task);
        }
        if (this.callback != null && !errored) {
            this.callback.onComplete(this.tasks);
        }
    }
}
