/*
 * Stores an advertisement in the advertisement table and orders advertisements by sort, highest
 * first, through compareTo. The other members only read and write the columns.
 */
package com.valronor.business.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

/**
 * 广告信息实体类
 */
@Table(name = "advertisement")
public class AdvertisementEntity extends BaseEntity implements
		Comparable<AdvertisementEntity> {

	/**
	 * The database does not generate this key, so the caller must set it before the row is saved.
	 */
	@NoAutoIncrement
	@Id
	@Column(column = "advertisementId")
	int advertisementId;
	@Column(column = "createTime")
	Date createTime;
	@Column(column = "name")
	String name;
	@Column(column = "desc")
	String desc;
	@Column(column = "url")
	String url;
	@Column(column = "sort")
	int sort;
	@Column(column = "isOnline")
	boolean isOnline;

	@Override
	public int compareTo(AdvertisementEntity another) {
		// Sorts in descending order: this.sort 1 against another.sort 4 gives 3, so the
		// advertisement with sort 4 comes first. A null argument gives 0.
		return another != null && this != null ? another.sort - this.sort : 0;
	}

	public int getAdvertisementId() {
		return advertisementId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getDesc() {
		return desc;
	}

	public String getName() {
		return name;
	}

	public int getSort() {
		return sort;
	}

	public String getUrl() {
		return url;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public void setAdvertisementId(int advertisementId) {
		this.advertisementId = advertisementId;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIsOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
