package com.valronor.magicmirror.download;

import android.os.AsyncTask;

import com.valronor.magicmirror.utils.MediaUtils;

/**
 * 预加载图片异步任务
 */
final class PreloadTask extends AsyncTask<String, Void, Void> implements PreloadCallback {

    final PreloadCallback callback;

    boolean allLoaded;

    /** Set by a failed image load (ImagePreloader hands this task to each load); ends the wait. */
    volatile boolean loadFailed;

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
        loadFailed = true;
    }

    PreloadTask(PreloadCallback callback) {
        this.callback = callback;
        this.allLoaded = false;
    }

    @Override
    protected Void doInBackground(String... paths) {
        try {
            for (int i = 0; i < paths.length; i++) {
                // Checks each path once a second until the file appears or a load has failed.
                while (!MediaUtils.fileExists(paths[i]) && !loadFailed) {
                    Thread.sleep(1000);
                }
            }
            // Every file exists unless a load failed. Any exception, including interruption, leaves
            // allLoaded false, which reports failure.
            this.allLoaded = !loadFailed;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        //	通知回调执行
        if (this.allLoaded) {
            if (this.callback != null) {
                this.callback.onSuccess();
            }
        } else {
            if (this.callback != null) {
                this.callback.onFailure();
            }
        }
    }
}
