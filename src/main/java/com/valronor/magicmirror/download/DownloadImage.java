package com.valronor.magicmirror.download;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.valronor.magicmirror.utils.MediaUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fetches images through the shared ImageLoader and saves them to local paths. A file that already
 * exists at the save path counts as already downloaded.
 */
public class DownloadImage {
    public static interface OnDownloadImageListener {
        void onSuccess();

        void onError();
    }

    /**
     * If savePath already exists, onSuccess fires at once and nothing is loaded. The listener may
     * be null.
     */
    public static void download(final String downloadPath, final String savePath, final OnDownloadImageListener onDownloadImageListener) {
        if (MediaUtils.fileExists(savePath)) {
            if (onDownloadImageListener != null) {
                onDownloadImageListener.onSuccess();
            }
            return;
        }

        ImageLoader.getInstance().loadImage(downloadPath, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (onDownloadImageListener != null) {
                    onDownloadImageListener.onError();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The bitmap is always written as PNG, whatever the source format, before
                // onSuccess is called.
                MediaUtils.saveBitmap(loadedImage, savePath, Bitmap.CompressFormat.PNG);

                if (onDownloadImageListener != null) {
                    onDownloadImageListener.onSuccess();
                }
            }

            // A cancelled load is reported as an error.
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (onDownloadImageListener != null) {
                    onDownloadImageListener.onError();
                }
            }
        });

    }

    /**
     * Batch form. The arrays pair by index, so mismatched lengths report onError and start
     * nothing. Each pair is started with a listener that only marks a failed or cancelled load, and
     * completion is then detected by polling the save paths until they all exist or a load failed.
     */
    public static void download(String[] downloadPaths, final String[] savePaths, final OnDownloadImageListener onDownloadImageListener) {
        if (downloadPaths.length != savePaths.length) {
            if (onDownloadImageListener != null) {
                onDownloadImageListener.onError();
            }
            return;
        }

        final AtomicBoolean loadFailed = new AtomicBoolean();
        for (int i = 0; i < downloadPaths.length; i++) {
            download(downloadPaths[i], savePaths[i], new OnDownloadImageListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    loadFailed.set(true);
                }
            });
        }

        // savePaths is passed as params, so the task waits on exactly the save paths, checking
        // each in order once per second.
        new AsyncTask<String, Void, Void>() {
            boolean allSaved = false;

            @Override
            protected Void doInBackground(String... params) {
                try {
                    // wait until every file has been saved or a load has failed
                    for (int i = 0; i < params.length; i++) {
                        while (!MediaUtils.fileExists(params[i]) && !loadFailed.get()) {
                            Thread.sleep(1000);
                        }
                    }
                    // Every path exists unless a load failed; an exception, for example from an
                    // interrupted sleep, leaves allSaved false. onPostExecute turns allSaved into
                    // onSuccess or onError.
                    allSaved = !loadFailed.get();
                } catch (Exception e) {

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (allSaved) {
                    if (onDownloadImageListener != null) {
                        onDownloadImageListener.onSuccess();
                    }
                } else {
                    if (onDownloadImageListener != null) {
                        onDownloadImageListener.onError();
                    }
                }
            }
        }.execute(savePaths);
    }


}
