/*
 * Holds an activity area with capitalized field names for JSON conversion, with no database
 * annotations and no ordering.
 */
package com.valronor.business.entity;

import java.util.Date;

/**
 * 活动区域信息实体类(用于JSON数据的转换)
 */
public class ActivityAreaJsonEntity {

	/**
	 * Carries the same data as ActivityAreaEntity under other names: StartTime, Label and Id stand
	 * where that class has beginTime, lable and activityAreaId.
	 */
	Date CreateTime;
	boolean IsActive;
	Date StartTime;
	Date EndTime;
	String Label;
	String Name;
	int Id;
	/**
	 * Sort holds the value ActivityAreaEntity orders by, but this class does not compare on it.
	 */
	int Sort;

	public Date getCreateTime() {
		return CreateTime;
	}

	public Date getEndTime() {
		return EndTime;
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

	public int getSort() {
		return Sort;
	}

	public Date getStartTime() {
		return StartTime;
	}

	public boolean isActive() {
		return IsActive;
	}

	public void setCreateTime(Date createTime) {
		CreateTime = createTime;
	}

	public void setEndTime(Date endTime) {
		EndTime = endTime;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setIsActive(boolean isActive) {
		IsActive = isActive;
	}

	public void setLabel(String label) {
		Label = label;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public void setStartTime(Date startTime) {
		StartTime = startTime;
	}

}
