package com.valronor.magicmirror.download;

import android.os.AsyncTask;

import com.valronor.magicmirror.utils.MediaUtils;

/**
 * 预加载图片异步任务
 */
final class PreloadTask extends AsyncTask<String, Void, Void> {

    final PreloadCallback callback;

    boolean allLoaded;

    PreloadTask(PreloadCallback callback) {
        this.callback = callback;
        this.allLoaded = false;
    }

    @Override
    protected Void doInBackground(String... paths) {
        try {
            for (int i = 0; i < paths.length; i++) {
                // Checks each path once a second and waits with no time limit until the file
                // appears.
                while (!MediaUtils.fileExists(paths[i])) {
                    Thread.sleep(1000);
                }
            }
            // Reached only when every file exists. Any exception, including interruption, leaves
            // allLoaded false, which reports failure.
            this.allLoaded = true;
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
