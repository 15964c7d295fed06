package com.valronor.business.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.Date;

/**
 * 模版、眼镜、脚本的公共信息. The queries in TemplateDb, GlassesDb and ScriptDb name the columns
 * visible, isRecommend, recommendTime, isTop and topTime.
 */
public class BaseDataEntity extends BaseEntity {

	@Column(column = "name")
	private String name;
	@Column(column = "imgPath")
	private String imgPath;
	@Column(column = "desc")
	private String desc;
	@Column(column = "label")
	private String label;
	@Column(column = "isRecommend")
	private boolean isRecommend;
	@Column(column = "recommendTime")
	private Date recommendTime;
	@Column(column = "isTop")
	private boolean isTop;
	@Column(column = "topTime")
	private Date topTime;
	@Column(column = "visible")
	private boolean visible;
	/**
	 * Not stored: the Biz classes set it for the current user's collected rows, so every load
	 * starts it at false.
	 */
	@Transient
	private boolean isCollect;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setIsRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	public Date getRecommendTime() {
		return recommendTime;
	}

	public void setRecommendTime(Date recommendTime) {
		this.recommendTime = recommendTime;
	}

	public void setIsTop(boolean isTop) {
		this.isTop = isTop;
	}

	public void setTopTime(Date topTime) {
		this.topTime = topTime;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isCollect() {
		return isCollect;
	}

	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}
}
