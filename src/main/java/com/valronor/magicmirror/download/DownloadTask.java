/*
 * Holds one file to fetch together with its progress. FileDownloader reads url, path and suffix,
 * writes into path plus suffix while downloading, renames that file to path at the end, and
 * updates both byte counts as it goes.
 */
package com.valronor.magicmirror.download;

/**
 * 下载任务
 */
public class DownloadTask {

    /**
     * FileDownloader reads this for its error log. ScriptDownloader gives both of a script's tasks
     * the script's id.
     */
    private int scriptId;

    public int getScriptId() {
        return scriptId;
    }

    public void setScriptId(int scriptId) {
        this.scriptId = scriptId;
    }

    /**
     *  任务下载的地址
     */
    private String url;

    /**
     * Starts at the temp file's length when a download resumes, then grows by the size of each
     * read.
     */
    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }

    /**
     * Set from the response's content length, or from the final file's length when the file
     * already exists.
     */
    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /**
     * 本地存储路径
     */
    private String path;

    /**
     * 临时文件后缀
     */
    private String suffix;

    /**
     * 已下载字节数
     */
    private long downloadedBytes;

    /**
     * 下载总字节数
     */
    private long totalBytes;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
