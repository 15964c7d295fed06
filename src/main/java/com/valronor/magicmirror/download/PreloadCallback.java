/*
 * Result callback for an image preload, told either success or failure.
 */
package com.valronor.magicmirror.download;

/**
 * 预加载回调
 */
public interface PreloadCallback {
    public void onSuccess();
    public void onFailure();
}
