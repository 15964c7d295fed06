/*
 * Runs BlobUpload.uploadFile off the main thread and reports the resulting URL, or the failure, to
 * an optional listener.
 */
package com.valronor.business.http;

import android.os.AsyncTask;
import android.text.TextUtils;

public class BlobUploadAsyncTask extends AsyncTask<String, Void, Void> {

    public interface OnBlobUploadListener {
        void onSuccess(String blobUrl);

        void onFail();
    }

    OnBlobUploadListener onBlobUploadListener;
    String blobUrl;

    public BlobUploadAsyncTask() {

    }

    public BlobUploadAsyncTask(OnBlobUploadListener onBlobUploadListener) {
        this.onBlobUploadListener = onBlobUploadListener;
    }

    @Override
    protected Void doInBackground(String... params) {
        // Expects execute(filePath, keyName); the URL is kept in a field so onPostExecute can read
        // it.
        blobUrl = BlobUpload.uploadFile(params[0], params[1]);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (onBlobUploadListener != null) {
            // A null or empty URL, which uploadFile returns on any failure, is reported as onFail.
            if (!TextUtils.isEmpty(blobUrl)) {
                onBlobUploadListener.onSuccess(blobUrl);
            } else {
                onBlobUploadListener.onFail();
            }
        }
    }
}
