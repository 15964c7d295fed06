/*
 * Summary of one work for a list: content id, preview image, update time, nick name and a report
 * flag, with no table annotation.
 */
package com.valronor.business.entity;

import java.util.Date;

public class WorkListEntity extends BaseEntity {
	private int contentId;
	private String previewImageUrl;
	private Date updateTime;
	private String nickName;
	/**
	 * Boolean, with getter isReport() and setter setIsReport(); WorksHttpJsonEntity holds the same
	 * flag as an int.
	 */
	private boolean isReport;
	public int getContentId() {
		return contentId;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPreviewImageUrl() {
		return previewImageUrl;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public boolean isReport() {
		return isReport;
	}
	public void setContentId(int contentId) {
		this.contentId = contentId;
	}
	public void setIsReport(boolean isReport) {
		this.isReport = isReport;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPreviewImageUrl(String previewImageUrl) {
		this.previewImageUrl = previewImageUrl;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	
	
}
