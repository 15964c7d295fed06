/*
 * Carries an advertisement with capitalized field names for JSON conversion, with no annotations
 * or ordering, and does not extend BaseEntity.
 */
package com.valronor.business.entity;

import java.util.Date;

/**
 * 广告信息实体类(用于JSON数据的转换)
 */
public class AdvertisementJSONEntity {

	/**
	 * Mirrors AdvertisementEntity, except that Description and Id stand where that class has desc
	 * and advertisementId.
	 */
	Date CreateTime;
	String Name;
	String Description;
	String Url;
	/**
	 * Sort is the value AdvertisementEntity.compareTo orders by, but no ordering is defined here.
	 */
	int Sort;
	int Id;
	boolean IsOnline;

	public Date getCreateTime() {
		return CreateTime;
	}

	public String getDescription() {
		return Description;
	}

	public int getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public int getSort() {
		return Sort;
	}

	public String getUrl() {
		return Url;
	}

	public boolean isOnline() {
		return IsOnline;
	}

	public void setCreateTime(Date createTime) {
		CreateTime = createTime;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setIsOnline(boolean isOnline) {
		IsOnline = isOnline;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public void setUrl(String url) {
		Url = url;
	}

}
