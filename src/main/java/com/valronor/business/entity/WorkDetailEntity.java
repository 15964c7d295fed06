/*
 * In-memory detail of one work, with no table annotation. It holds the content id, media type,
 * URLs, author nick name, praise count and state, and three lists of integer ids. Type takes
 * TYPE_PHOTO or TYPE_VIDEO by convention only. Praise state is a boolean here, while NOT_PRAISE
 * and PRAISE are int values.
 */
package com.valronor.business.entity;

import java.util.Date;
import java.util.List;

public class WorkDetailEntity extends BaseEntity {
	//图片
	public static final int TYPE_PHOTO = 0;
	//视频
	public static final int TYPE_VIDEO = 1;
	
	//未赞
	public static final int NOT_PRAISE = 0;
	//已赞
	public static final int PRAISE = 1;
	private int contentId;
	/**
	 * Expected to hold TYPE_PHOTO (0) or TYPE_VIDEO (1); the setter does not check, so any other
	 * int passes through unchanged.
	 */
	private int type;
	private String contentUrl;
	private Date updateTime;
	private int praiseCount;
	private String nickName;
	private String headImageUrl;
	private String previewImageUrl;
	/**
	 * Boolean, while WorkDetailJsonEntity holds the same state as an int; the getter is isPraise()
	 * and the setter setIsPraise(), so tools that pair accessors by name may derive different
	 * property names for the two.
	 */
	private boolean isPraise;
	/**
	 * The three id lists are null until set, and their getters return the stored reference, not a
	 * copy.
	 */
	private List<Integer> playIds;
	private List<Integer> maskIds;
	private List<Integer> glassesIds;
	public int getContentId() {
		return contentId;
	}
	public String getContentUrl() {
		return contentUrl;
	}
	public List<Integer> getGlassesIds() {
		return glassesIds;
	}
	public String getHeadImageUrl() {
		return headImageUrl;
	}
	public List<Integer> getMaskIds() {
		return maskIds;
	}
	public String getNickName() {
		return nickName;
	}
	public List<Integer> getPlayIds() {
		return playIds;
	}
	public int getPraiseCount() {
		return praiseCount;
	}
	public String getPreviewImageUrl() {
		return previewImageUrl;
	}
	public int getType() {
		return type;
	}
	
	public Date getUpdateTime() {
		return updateTime;
	}
	public boolean isPraise() {
		return isPraise;
	}
	public void setContentId(int contentId) {
		this.contentId = contentId;
	}
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	public void setGlassesIds(List<Integer> glassesIds) {
		this.glassesIds = glassesIds;
	}
	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}
	public void setIsPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}
	public void setMaskIds(List<Integer> maskIds) {
		this.maskIds = maskIds;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPlayIds(List<Integer> playIds) {
		this.playIds = playIds;
	}
	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}
	public void setPreviewImageUrl(String previewImageUrl) {
		this.previewImageUrl = previewImageUrl;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	
	
}
