/*
 * Describes one photo or video waiting to be published, along with what an upload uses: user and
 * mask ids, a preview image, a local or network path, an upload time and a server play id.
 */
package com.valronor.business.entity;

/**
 * 待发布列表的实体类
 */
public class PublishEntity extends BaseEntity {

    /**
     * These are the values for type, and because a new object has type 0, it counts as PHOTO until
     * setType changes it.
     */
    public static final int PHOTO = 0;
    public static final int VIDEO = 1;

    /**
     * 上传类型 0 photo 1 video
     */
    private int type;
    /**
     * 预览图片资源
     */
    private String previewImageUrl;
    /**
     * 视频播放本地路径或网络路径
     */
    private String url;
    /**
     * 上传所需用户id
     */
    private int userId;
    /**
     * Stores a length as an int, and this class fixes no unit for it.
     */
    private int timeLong;
    /**
     * 上传所需面具id
     */
    private int maskId;
    /**
     * 上传时间
     */
    private String uploadTime;
    /**
     * 服务端播放id
     */
    private int playId;

    public int getMaskId() {
        return maskId;
    }

    public int getPlayId() {
        return playId;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public int getTimeLong() {
        return timeLong;
    }

    public int getType() {
        return type;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getUrl() {
        return url;
    }

    public int getUserId() {
        return userId;
    }

    public void setMaskId(int maskId) {
        this.maskId = maskId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public void setTimeLong(int timeLong) {
        this.timeLong = timeLong;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The upload time is stored as text, so its format is whatever the caller supplies.
     */
    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
