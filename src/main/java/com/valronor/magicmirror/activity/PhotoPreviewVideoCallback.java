/*
 * Handles the video upload reply. A failure goes to the preview screen's upload-failed handler. A
 * success parses the body as the content id, renames the video path with that id, and shares the
 * thumbnail under the id.
 */
package com.valronor.magicmirror.activity;

import com.valronor.business.http.BaseHttp;
import com.valronor.magicmirror.utils.ImageFileNames;

/**
 * 远程图像上传回调
 */
class PhotoPreviewVideoCallback implements BaseHttp.HttpCallback {

    final PhotoPreviewActivity activity;

    PhotoPreviewVideoCallback(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String statusCode) {
        activity.onUploadFailed();
    }

    @Override
    public void onSuccess(String responseString) {

        // Parsing comes first, so a body that is not an integer throws before photoPath is
        // changed.
        int contentId = Integer.valueOf(responseString);

        activity.photoPath = ImageFileNames.renameWithId(activity.photoPath, contentId);

        // Shares the video thumbnail, not the renamed video.
        activity.shareCachedPhoto(contentId, activity.videoThumbPath);
    }
}
