package com.valronor.magicmirror.fragment;

/**
 * Reports progress as an int id, with a separate call for completion.
 */
public interface ProgressListener {
    void onFinish();

    void onProgress(int id);
}
