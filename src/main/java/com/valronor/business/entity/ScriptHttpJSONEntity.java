/*
 * Plain holder for one script record, with no database annotations and capitalized field names.
 * Each field has a getter and setter that store and return the value as given, with no checks.
 * Booleans use is-prefixed getters. Date-typed times sit beside a creation time kept as a String.
 */
package com.valronor.business.entity;

import java.util.Date;
import java.util.List;

public class ScriptHttpJSONEntity {
	private String AudioUrl;
	private String CaptionUrl;
	/**
	 * Kept as a String, unlike RecommendTime and TopMostTime, which are Date, so any parsing of
	 * the creation time is left to the caller.
	 */
	private String CreateTime;
	private String Description;
	private boolean Hidden;
	private int Id;
	private String Label;
	private String Name;
	/**
	 * Null until set; the getter returns the stored list reference itself, so changes made through
	 * it show in this object.
	 */
	private List<MaskChannelsHttpJSONEntity> PlayChannels;
	private String PreviewImageUrl;
	private boolean Recommend;
	private Date RecommendTime;
	private int TimeLong;
	private boolean TopMost;
	private Date TopMostTime;
	public String getAudioUrl() {
		return AudioUrl;
	}
	public String getCaptionUrl() {
		return CaptionUrl;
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
	public String getName() {
		return Name;
	}
	public List<MaskChannelsHttpJSONEntity> getPlayChannels() {
		return PlayChannels;
	}
	public String getPreviewImageUrl() {
		return PreviewImageUrl;
	}
	public Date getRecommendTime() {
		return RecommendTime;
	}
	public int getTimeLong() {
		return TimeLong;
	}
	public Date getTopMostTime() {
		return TopMostTime;
	}
	/**
	 * Boolean properties use the is-prefix getter form from JavaBeans, as in isHidden, isRecommend
	 * and isTopMost.
	 */
	public boolean isHidden() {
		return Hidden;
	}
	public boolean isRecommend() {
		return Recommend;
	}
	public boolean isTopMost() {
		return TopMost;
	}
	public void setAudioUrl(String audioUrl) {
		// No this. is needed: Java names are case-sensitive, so the parameter audioUrl does not
		// hide the field AudioUrl; the same holds for every setter here.
		AudioUrl = audioUrl;
	}
	public void setCaptionUrl(String captionUrl) {
		CaptionUrl = captionUrl;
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
	public void setName(String name) {
		Name = name;
	}
	public void setPlayChannels(List<MaskChannelsHttpJSONEntity> playChannels) {
		PlayChannels = playChannels;
	}
	public void setPreviewImageUrl(String previewImageUrl) {
		PreviewImageUrl = previewImageUrl;
	}
	public void setRecommend(boolean recommend) {
		Recommend = recommend;
	}
	public void setRecommendTime(Date recommendTime) {
		RecommendTime = recommendTime;
	}
	public void setTimeLong(int timeLong) {
		TimeLong = timeLong;
	}
	public void setTopMost(boolean topMost) {
		TopMost = topMost;
	}
	public void setTopMostTime(Date topMostTime) {
		TopMostTime = topMostTime;
	}
	
}
