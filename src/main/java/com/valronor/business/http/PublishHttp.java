/*
 * Uploads local media through BlobUploadAsyncTask, then records the upload on the server with a
 * SAVE_CONTENT request built by getParamMap. A photo needs one upload, whose URL serves as both
 * content and preview. A video needs two chained uploads, the video first and its preview image
 * second, before the save. Remote names come from createPhotoName or createVideoName under the
 * image or video prefix. Every failure, whether upload or save, reaches the callback as
 * onFailure("") with no detail.
 */
package com.valronor.business.http;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PublishHttp {
    /**
     * Remote folder prefixes. On Android File.separator is "/", so a photo is named like
     * image/<uuid>_<timestamp>.jpg.
     */
    static final String VIDEO_PATH = "video" + File.separator;
    static final String PHOTO_PATH = "image" + File.separator;

    public static void saveContentPhoto(final String imgLocalPath, final int userId,
                                        final int faceId, final int count, final BaseHttp.HttpCallback callback) {
        new BlobUploadAsyncTask(new BlobUploadAsyncTask.OnBlobUploadListener() {
            @Override
            public void onFail() {
                if (callback != null) {
                    callback.onFailure("");
                }
            }

            @Override
            public void onSuccess(String blobUrl) {
                // The single face id becomes a one-element MaskIds array, and PlayIds and
                // GlassesIds go as empty arrays. Type 0 and duration 0 mark a photo.
                int[] maskIds = new int[1];
                maskIds[0] = faceId;
                int [] noIds = new int[0];
                Map<String, Object> map = getParamMap(userId, blobUrl, blobUrl, 0, 0,
                        maskIds, noIds, noIds);
                BaseHttp.send(HttpConfig.SAVE_CONTENT, map, true, new BaseHttp.HttpCallback() {
                    @Override
                    public void onFailure(String err) {
                        if (callback != null) {
                            callback.onFailure("");
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
            }

        }).execute(imgLocalPath, PHOTO_PATH + createPhotoName());
    }

    /**
     * faceIds goes out as MaskIds unchanged and may hold several ids.
     */
    public static void saveContentVideo(String localPath, final String videoImgLocalPath,
                                        final int userId, final int duration,
                                        final int[] faceIds, final BaseHttp.HttpCallback callback) {
        new BlobUploadAsyncTask(new BlobUploadAsyncTask.OnBlobUploadListener() {
            @Override
            public void onFail() {
                if (callback != null) {
                    callback.onFailure("");
                }
            }

            @Override
            public void onSuccess(final String urlVideoStr) {
                // The preview upload starts only inside the video upload's onSuccess, so it never
                // runs if the video upload fails. A failed preview upload ends the flow without
                // any save request.
                new BlobUploadAsyncTask(new BlobUploadAsyncTask.OnBlobUploadListener() {
                    @Override
                    public void onFail() {
                        if (callback != null) {
                            callback.onFailure("");
                        }
                    }

                    @Override
                    public void onSuccess(String urlImgStr) {
                        int [] noIds = new int[0];
                        // Url gets the video blob URL and PreviewImageUrl the image blob URL. Type
                        // 1 marks a video, and duration goes into TimeLong.
                        final Map<String, Object> map = getParamMap(userId, urlVideoStr, urlImgStr, 1, duration, faceIds,
                                noIds, noIds);
                                BaseHttp.send(HttpConfig.SAVE_CONTENT, map, true, new BaseHttp.HttpCallback() {
                                    @Override
                                    public void onFailure(String err) {
                                        if (callback != null) {
                                            callback.onFailure("");
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        if (callback != null) {
                                            callback.onSuccess(result);
                                        }
                                    }
                                });
                    }

                }).execute(videoImgLocalPath, PHOTO_PATH + createPhotoName());
            }
        }).execute(localPath, VIDEO_PATH + createVideoName());

    }

    private static boolean blobUpload(String path, String name) {
        return true;
    }
    
	/**
	 * Keys are the server's field names. url becomes Url and previewImageUrl becomes PreviewImageUrl.
	 * Callers pass type 0 for a photo and 1 for a video.
	 */
	static Map<String, Object> getParamMap(int userId,
                                           String url, String previewImageUrl, int type, int duration,
                                           int[] faceIds, int[] scripts, int[] glasses) {
		// The id arrays are stored as arrays; their serialization is left to BaseHttp.send.
		Map<String, Object> map = new HashMap<>();
        map.put("UserId", userId);
        map.put("Url", url);
        map.put("PreviewImageUrl", previewImageUrl);
        map.put("Type", type);
        map.put("TimeLong", duration);

        map.put("MaskIds", faceIds);
        map.put("PlayIds", scripts);
        map.put("GlassesIds", glasses);

		return map;
	}

    /**
     * Builds the name from a random UUID, an underscore, a timestamp and .jpg. The SS pattern
     * prints milliseconds with at least two digits, so 5 ms gives 05 and 123 ms gives 123. The
     * UUID keeps names distinct even within one millisecond.
     */
    static String createPhotoName() {
        String fileNamePre = UUID.randomUUID().toString() + "_";
        Date myDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");
        String strDate = "";
        // If formatting throws, the empty catch leaves strDate empty, and the name is just the
        // UUID, the underscore and the extension.
        try {
            strDate = sdf.format(myDate);
        } catch (Exception ex) {
        }

        return fileNamePre + strDate + ".jpg";
    }

    /**
     * Same naming scheme as createPhotoName, with an .mp4 extension.
     */
    private static String createVideoName() {
        String fileNamePre = UUID.randomUUID().toString() + "_";
        Date myDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");
        String strDate = "";
        try {
            strDate = sdf.format(myDate);
        } catch (Exception ex) {
        }

        return fileNamePre + strDate + ".mp4";
    }
}
