/*
 * Receives one image load started by ImagePreloader and writes the bitmap to every listed path as
 * a PNG, so one download fills several targets. Completion reports onSuccess after all saves. A
 * cancelled or failed load reports onFailure and writes nothing.
 */
package com.valronor.magicmirror.download;

import android.graphics.Bitmap;
import android.view.View;

import com.valronor.magicmirror.utils.MediaUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

final class ImagePreloadListener implements ImageLoadingListener {

    final PreloadCallback callback;
    /**
     * Raw list of path strings, holding only the paths that did not exist when the load was
     * requested.
     */
    final List paths;

    ImagePreloadListener(PreloadCallback callback, List paths) {
        this.callback = callback;
        this.paths = paths;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        //	保存文件
        for (int i = 0; i < this.paths.size(); i++) {
            // Each path gets the same decoded bitmap, encoded again as PNG.
            MediaUtils.saveBitmap(bitmap, (String) this.paths.get(i), Bitmap.CompressFormat.PNG);
        }
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }
}
