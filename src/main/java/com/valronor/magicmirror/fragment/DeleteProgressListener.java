package com.valronor.magicmirror.fragment;

/**
 * Receives a file size for each progress step of a delete.
 */
public interface DeleteProgressListener {
    public void onProgress(long fileSize);
}
