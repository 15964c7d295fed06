/*
 * Mirrors one glasses item as it is exchanged in JSON, with capitalized field names. It carries
 * display data (name, label, small image, description), the mask category it is filed under, the
 * Recommend, TopMost and Hidden flags, the three glasses part image URLs and a nested list of
 * channel entries.
 */
package com.valronor.business.entity;

import java.util.Date;
import java.util.List;

public class GlassesHttpJSONEntity {
	private int Id;
	/**
	 * CreateTime stays a string while RecommendTime and TopMostTime are Date values, so conversion
	 * needs to parse dates only for those two.
	 */
	private String CreateTime;
	private String Name;
	private int MaskCategoryId;
	private String MaskCategoryName;
	private String Label;
	private String SmallImageUrl;
	/**
	 * Recommend and TopMost each have a companion time field, but the setters change flags and
	 * times independently, so a flag can be true while its time is null.
	 */
	private boolean Recommend;
	private Date RecommendTime;
	private boolean TopMost;
	private Date TopMostTime;
	private boolean Hidden;
	/**
	 * These three URLs match the same-named fields of GlassesEntity and CameraSelectEntity.
	 */
	private String GlassesFrameUrl;
	private String GlassesLegUrl;
	private String GlassesLensUrl;
	private String Description;

	/**
	 * The channels are nested entries of another JSON type. The field stays null until the setter
	 * is called, and the getter returns the stored list itself.
	 */
	private List<GlassesChannelsHttpJSONEntity> GlassesChannels;

	public String getCreateTime() {
		return CreateTime;
	}

	public String getDescription() {
		return Description;
	}

	public List<GlassesChannelsHttpJSONEntity> getGlassesChannels() {
		return GlassesChannels;
	}

	public String getGlassesFrameUrl() {
		return GlassesFrameUrl;
	}

	public String getGlassesLegUrl() {
		return GlassesLegUrl;
	}

	public String getGlassesLensUrl() {
		return GlassesLensUrl;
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

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setGlassesChannels(
			List<GlassesChannelsHttpJSONEntity> glassesChannels) {
		GlassesChannels = glassesChannels;
	}

	public void setGlassesFrameUrl(String glassesFrameUrl) {
		GlassesFrameUrl = glassesFrameUrl;
	}

	public void setGlassesLegUrl(String glassesLegUrl) {
		GlassesLegUrl = glassesLegUrl;
	}

	public void setGlassesLensUrl(String glassesLensUrl) {
		GlassesLensUrl = glassesLensUrl;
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
