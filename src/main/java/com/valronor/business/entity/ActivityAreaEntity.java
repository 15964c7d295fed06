/*
 * Maps an activity area to a database row through xUtils column annotations, and sorts areas by
 * their sort value, highest first. The getters and setters only copy fields, and the ordering
 * comes from compareTo alone, which reads sort and nothing else.
 */
package com.valronor.business.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.util.Date;

/**
 * 活动区域信息
 */
public class ActivityAreaEntity extends BaseEntity implements Comparable<ActivityAreaEntity> {

	/**
	 * The database does not generate this key, so the caller must set it before the row is saved.
	 */
	@Id
	@NoAutoIncrement
	@Column(column = "activityAreaId")
	int activityAreaId;
	@Column(column = "createTime")
	Date createTime;
	@Column(column = "isActive")
	boolean isActive;
	@Column(column = "beginTime")
	Date beginTime;
	@Column(column = "endTime")
	Date endTime;
	@Column(column = "lable")
	String lable;
	@Column(column = "name")
	String name;
	@Column(column = "sort")
	int sort;

	@Override
	public int compareTo(ActivityAreaEntity another) {
		// Subtracts this sort from the other's, which gives descending order: with this.sort 3 and
		// another.sort 5 the result is 2, so the area with sort 5 comes first. A null argument
		// compares as equal.
		return another != null && this != null ? another.sort - this.sort : 0;
	}

	public int getActivityAreaId() {
		return activityAreaId;
	}

	public Date getBeginTime() {
		return beginTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public String getLable() {
		return lable;
	}

	public String getName() {
		return name;
	}

	public int getSort() {
		return sort;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActivityAreaId(int activityAreaId) {
		this.activityAreaId = activityAreaId;
	}

	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
