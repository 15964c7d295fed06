/*
 * Counterpart of WorkListEntity with capitalized names. It keeps the report flag as an int, not a
 * boolean, and spells its id field ContetnId.
 */
package com.valronor.business.entity;

import java.util.Date;

public class WorksHttpJsonEntity {
	private int ContetnId;
	private String PreviewImageUrl;
	private Date UpdateTime;
	private String NickName;
	/**
	 * An int, where WorkListEntity holds a boolean.
	 */
	private int IsReport;
	public int getContetnId() {
		return ContetnId;
	}
	public int getIsReport() {
		return IsReport;
	}
	public String getNickName() {
		return NickName;
	}
	public String getPreviewImageUrl() {
		return PreviewImageUrl;
	}
	public Date getUpdateTime() {
		return UpdateTime;
	}
	public void setContetnId(int contetnId) {
		ContetnId = contetnId;
	}
	public void setIsReport(int isReport) {
		IsReport = isReport;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public void setPreviewImageUrl(String previewImageUrl) {
		PreviewImageUrl = previewImageUrl;
	}
	public void setUpdateTime(Date updateTime) {
		UpdateTime = updateTime;
	}
	
	
}
