/*
 * Mutable record for one download: source URL, final destination, the suffix that names its temp
 * file, and byte counters that DownloadScript updates as data arrives.
 */
package com.valronor.magicmirror.download;

public class DownloadScriptInfo {

    private int downloadId;
    private String url;
    private String destination;
    /**
     * Bytes saved so far; seeded from the temp file length so a new attempt resumes there.
     */
    private long completeSize;
    /**
     * Server content length when positive, or the destination length once that file exists.
     */
    private long totalSize;
    private String tempSuffixName;

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public String getTempSuffixName() {
        return tempSuffixName;
    }

    public void setTempSuffixName(String tempSuffixName) {
        this.tempSuffixName = tempSuffixName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setCompleteSize(long completeSize) {
        this.completeSize = completeSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getUrl() {
        return url;
    }

    public String getDestination() {
        return destination;
    }

    public long getCompleteSize() {
        return completeSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

}
