package com.valronor.magicmirror.fragment;

/**
 * Callback with one no-argument method for signalling completion.
 */
public interface CompletionListener {

    void onCompleted();
}
