/*
 * Downloads a list of files in sequence on its own thread, resuming each from a partly written
 * temp file with an HTTP Range request. An existing final destination counts as already done.
 * Bytes go to the destination plus the temp suffix, and that file is renamed to the destination
 * when the stream ends. Each item gets up to three attempts before the listener hears onError, and
 * run reports onComplete after all items.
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

public class DownloadScript extends Thread {
    private int BUFFER_SIZE = 1024 * 500;
    /**
     * Attempts per item; onError is reported only when the last one fails.
     */
    private final int ERROR_COUNT = 3;
    private DownloadListener<List<DownloadScriptInfo>> listener;
    private List<DownloadScriptInfo> infoList;
    public boolean PAUSE = false;

    public DownloadScript(List<DownloadScriptInfo> infoList) {
        this.infoList = infoList;
    }

    /**
     * Creates the destination's parent directory, taken as everything before the last separator; a
     * destination without a separator makes substring throw, which download counts as a failed
     * attempt.
     */
    private void initDir(DownloadScriptInfo info) {
        String path = info.getDestination().substring(0, info.getDestination().lastIndexOf(File.separator));
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
    }

    /**
     * Any existing destination file is taken as finished, and both sizes are set to its length.
     */
    private boolean checkIsDownloadComplete(DownloadScriptInfo info) {
        File dest = new File(info.getDestination());
        if (dest.exists()) {
            info.setCompleteSize(dest.length());
            info.setTotalSize(info.getCompleteSize());
            return true;
        } else {
            return false;
        }
    }

    private void download(DownloadScriptInfo info) {

        int count = 0;
        boolean error = false;
        do {
            File file;
            URL url;
            HttpURLConnection connection;
            InputStream is = null;
            OutputStream os = null;
            error = false;
            try {
                initDir(info);
                if (checkIsDownloadComplete(info)) {
                    return;
                }
                file = new File(info.getDestination() + info.getTempSuffixName());
                if (!file.exists()) {
                    file.createNewFile();
                }
                info.setCompleteSize(file.length());
                url = new URL(info.getUrl());
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(5000);
                connection.setRequestMethod("GET");
                // Asks only for the bytes after those already in the temp file, e.g. 4096 bytes
                // present gives bytes=4096-.
                connection.setRequestProperty("Range", "bytes=" + info.getCompleteSize() + "-");
                if (connection.getContentLength() > 0) {
                    info.setTotalSize(connection.getContentLength());
                }
                is = connection.getInputStream();
                // Appends to the temp file when the server sends only the requested range.
                os = new FileOutputStream(file, connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL);
                byte buffer[] = new byte[BUFFER_SIZE];
                int readSize = -1;
                while ((readSize = is.read(buffer)) != -1) {
                    os.write(buffer, 0, readSize);
                    info.setCompleteSize(info.getCompleteSize() + readSize);
                }
                os.flush();
                file.renameTo(new File(info.getDestination()));
            } catch (Exception e) {
                error = true;
                count++;
                // With two failures and then a success the listener hears nothing; the third
                // failure reports onError and ends the loop.
                if (count == ERROR_COUNT) {
                    if (listener != null)
                        listener.onError(infoList, e);
                    LogUtils.e("下载异常:" + info.getDownloadId());
                    e.printStackTrace();
                }
            } finally {
                try {
                    if (is != null)
                        is.close();
                    if (os != null)
                        os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } while (error && count < ERROR_COUNT);

    }

    @Override
    public void run() {
        // Items run in list order on this thread, so listener callbacks arrive off the UI thread;
        // onComplete follows even when an item reported onError.
        for (DownloadScriptInfo info : infoList) {
            download(info);
        }
        if (listener != null)
            listener.onComplete(infoList);

    }

    /**
     * Stores a raw, unchecked listener; set it before start so run can report to it.
     */
    public void setOnDownloadChangeListener(DownloadListener listener) {
        this.listener = listener;
    }

}
