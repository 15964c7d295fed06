/*
 * Describes one entry in the horizontal selection list under the shooting screen. It holds image
 * URLs for a thumbnail, a face picture and three glasses parts, the sound and lyric files of a
 * script, and two in-memory UI flags. Entries sort with the most recent recommendation first
 * through compareTo, which reads only recommendTime.
 */
package com.valronor.business.entity;

import java.util.Date;

/**
 * 拍摄界面下方横排两个View的实体类
 */
public class CameraSelectEntity extends BaseEntity implements
        Comparable<CameraSelectEntity> {

    /**
     * 该标题
     */
    private String title;
    /**
     * 列表缩略图
     */
    private String imgUrl;
    /**
     * 面具中间人脸部位图片
     */
    private String faceImgUrl;
    /**
     * 眼镜框
     */
    private String glassesFrameUrl;
    /**
     * 眼镜腿
     */
    private String glassesLegUrl;
    /**
     * 眼镜片
     */
    private String glassesLensUrl;

    /**
     * 脚本中使用到的语音文件
     */
    private String scriptSoundUrl;
    /**
     * 台词lrc下载路径
     */
    private String scriptLrcUrl;
    /**
     * 推荐时间
     */
    private Date recommendTime;
    /**
     * 列表项选中状态 true 已选中 false 未选中
     */
    private boolean isSelected;
    /**
     * 列表缩略图是否正在下载 true 正在下载 false 没有下载
     */
    private boolean isDownloading;

    public String getFaceImgUrl() {
        return faceImgUrl;
    }

    public String getGlassesFrameUrl() {
        return glassesFrameUrl;
    }

    public String getGlassesLegUrl() {
        return glassesLegUrl;
    }

    public String getGlassesLensUrl() {
        return glassesLensUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Date getRecommendTime() {
        return recommendTime;
    }

    public String getScriptLrcUrl() {
        return scriptLrcUrl;
    }

    public String getScriptSoundUrl() {
        return scriptSoundUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setFaceImgUrl(String faceImgUrl) {
        this.faceImgUrl = faceImgUrl;
    }

    public void setGlassesFrameUrl(String glassesFrameUrl) {
        this.glassesFrameUrl = glassesFrameUrl;
    }

    public void setGlassesLegUrl(String glassesLegUrl) {
        this.glassesLegUrl = glassesLegUrl;
    }

    public void setGlassesLensUrl(String glassesLensUrl) {
        this.glassesLensUrl = glassesLensUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The downloading and selected flags live only in memory, because no field here carries a
     * storage annotation.
     */
    public void setIsDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setRecommendTime(Date recommendTime) {
        this.recommendTime = recommendTime;
    }

    public void setScriptLrcUrl(String scriptLrcUrl) {
        this.scriptLrcUrl = scriptLrcUrl;
    }

    public void setScriptSoundUrl(String scriptSoundUrl) {
        this.scriptSoundUrl = scriptSoundUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int compareTo(CameraSelectEntity another) {
        // The difference is kept as a long so that subtracting two millisecond timestamps cannot
        // overflow an int before its sign is read.
        long result = 0;
        if (another != null && this != null) {
            // If either time is null, the result stays 0, so an entry without a recommendation
            // time compares as equal to any other.
            if (this.recommendTime != null && another.recommendTime != null) {
                result = this.recommendTime.getTime()
                        - another.recommendTime.getTime();
            }

        }
        // Inverts the sign so that later times sort first: this at 2000 ms and another at 1000 ms
        // give 1000, which returns -1, so this entry comes first.
        return result > 0 ? -1 : result < 0 ? 1 : 0;
    }
}
