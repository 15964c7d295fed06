/*
 * Mirrors one mask item as it is exchanged in JSON, with capitalized field names. Its layout
 * matches GlassesHttpJSONEntity, except that a single BigImageUrl stands where that class has
 * three glasses part URLs, and the nested list holds MaskChannelsHttpJSONEntity entries.
 */
package com.valronor.business.entity;

import java.util.Date;
import java.util.List;

public class MaskHttpJSONEntity {
	private int Id;
	/**
	 * CreateTime is a plain string while RecommendTime and TopMostTime are Date values, so
	 * conversion needs to parse dates only for those two.
	 */
	private String CreateTime;
	private String Name;
	private int MaskCategoryId;
	private String MaskCategoryName;
	private String Label;
	private String SmallImageUrl;
	/**
	 * Recommend and TopMost are set independently of their time fields, and nothing in this class
	 * keeps a flag and its time consistent.
	 */
	private boolean Recommend;
	private Date RecommendTime;
	private boolean TopMost;
	private Date TopMostTime;
	private boolean Hidden;
	/**
	 * Holds the large image URL, next to SmallImageUrl for the smaller one.
	 */
	private String BigImageUrl;
	private String Description;

	/**
	 * Stays null until setMaskChannels is called. The getter returns the stored list itself, so
	 * changes made to it are visible through this object.
	 */
	private List<MaskChannelsHttpJSONEntity> MaskChannels;

	public String getBigImageUrl() {
		return BigImageUrl;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getDescription() {
		return Description;
	}

	public int getId() {
		return Id;
	}

	public String getLabel() {
		return Label;
	}

	public int getMaskCategoryId() {
		return MaskCategoryId;
	}

	public String getMaskCategoryName() {
		return MaskCategoryName;
	}

	public List<MaskChannelsHttpJSONEntity> getMaskChannels() {
		return MaskChannels;
	}

	public String getName() {
		return Name;
	}

	public Date getRecommendTime() {
		return RecommendTime;
	}

	public String getSmallImageUrl() {
		return SmallImageUrl;
	}

	public Date getTopMostTime() {
		return TopMostTime;
	}

	public boolean isHidden() {
		return Hidden;
	}

	public boolean isRecommend() {
		return Recommend;
	}

	public boolean isTopMost() {
		return TopMost;
	}

	public void setBigImageUrl(String bigImageUrl) {
		BigImageUrl = bigImageUrl;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setHidden(boolean hidden) {
		Hidden = hidden;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setLabel(String label) {
		Label = label;
	}

	public void setMaskCategoryId(int maskCategoryId) {
		MaskCategoryId = maskCategoryId;
	}

	public void setMaskCategoryName(String maskCategoryName) {
		MaskCategoryName = maskCategoryName;
	}

	public void setMaskChannels(
			List<MaskChannelsHttpJSONEntity> maskChannels) {
		MaskChannels = maskChannels;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setRecommend(boolean recommend) {
		Recommend = recommend;
	}

	public void setRecommendTime(Date recommendTime) {
		RecommendTime = recommendTime;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		SmallImageUrl = smallImageUrl;
	}

	public void setTopMost(boolean topMost) {
		TopMost = topMost;
	}

	public void setTopMostTime(Date topMostTime) {
		TopMostTime = topMostTime;
	}

}
