/*
 * Handles the photo upload reply. A failure is passed to the preview screen. A success marks the
 * local photo file, parses the reply body as the content id, and shares the local photo under that
 * id.
 */
package com.valronor.magicmirror.activity;

import com.valronor.business.http.BaseHttp;
import com.valronor.magicmirror.utils.ImageFileNames;

class PhotoPreviewCallback implements BaseHttp.HttpCallback {

    final PhotoPreviewActivity activity;

    PhotoPreviewCallback(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String statusCode) {
        activity.onUploadFailed();
    }

    @Override
    public void onSuccess(String responseString) {

        activity.photoPath = ImageFileNames.markFile(activity.photoPath);

        // The body must be a plain decimal integer such as "57"; otherwise NumberFormatException
        // is thrown after photoPath has already been changed.
        int contentId = Integer.valueOf(responseString);

        activity.shareLocalPhoto(contentId);
    }
}
