/*
 * Holds one work detail with capitalized field names and no database annotations, mirroring
 * WorkDetailEntity field for field. The differences are the praise state, kept here as an int, and
 * the id field, spelled ContenId. Every accessor stores or returns the value unchanged.
 */
package com.valronor.business.entity;

import java.util.Date;
import java.util.List;

public class WorkDetailJsonEntity {
	/**
	 * Spelled ContenId, as are its accessors; any mapper matching by field or accessor name needs
	 * that exact spelling.
	 */
	private int ContenId;
	private int Type;
	private String ContentUrl;
	private Date UpdateTime;
	private int PraiseCount;
	private String NickName;
	private String HeadImageUrl;
	private String PreviewImageUrl;
	/**
	 * An int, where WorkDetailEntity uses a boolean; it can be compared with that class's int
	 * constants, e.g. 1 == PRAISE gives true and 0 == NOT_PRAISE marks the work as not praised.
	 */
	private int IsPraise;
	private List<Integer> PlayIds;
	private List<Integer> MaskIds;
	private List<Integer> GlassesIds;
	public int getContenId() {
		return ContenId;
	}
	public String getContentUrl() {
		return ContentUrl;
	}
	public List<Integer> getGlassesIds() {
		return GlassesIds;
	}
	public String getHeadImageUrl() {
		return HeadImageUrl;
	}
	public int getIsPraise() {
		return IsPraise;
	}
	public List<Integer> getMaskIds() {
		return MaskIds;
	}
	public String getNickName() {
		return NickName;
	}
	public List<Integer> getPlayIds() {
		return PlayIds;
	}
	public int getPraiseCount() {
		return PraiseCount;
	}
	public String getPreviewImageUrl() {
		return PreviewImageUrl;
	}
	public int getType() {
		return Type;
	}
	public Date getUpdateTime() {
		return UpdateTime;
	}
	public void setContenId(int contenId) {
		// No this. is needed, since the field ContenId and the parameter contenId differ in case.
		ContenId = contenId;
	}
	public void setContentUrl(String contentUrl) {
		ContentUrl = contentUrl;
	}
	public void setGlassesIds(List<Integer> glassesIds) {
		GlassesIds = glassesIds;
	}
	public void setHeadImageUrl(String headImageUrl) {
		HeadImageUrl = headImageUrl;
	}
	public void setIsPraise(int isPraise) {
		IsPraise = isPraise;
	}
	public void setMaskIds(List<Integer> maskIds) {
		MaskIds = maskIds;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public void setPlayIds(List<Integer> playIds) {
		PlayIds = playIds;
	}
	public void setPraiseCount(int praiseCount) {
		PraiseCount = praiseCount;
	}
	public void setPreviewImageUrl(String previewImageUrl) {
		PreviewImageUrl = previewImageUrl;
	}
	public void setType(int type) {
		Type = type;
	}
	public void setUpdateTime(Date updateTime) {
		UpdateTime = updateTime;
	}
	
	
}
