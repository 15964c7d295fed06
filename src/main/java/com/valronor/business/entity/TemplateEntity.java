/*
 * Holds one template as a row of the xUtils table "template", keyed by a hand-set templateId. It
 * links to one BodyPart through a foreign-key column and keeps category ids and a face image path
 * as text columns. The category list carries no column annotation, and the status is transient.
 * NORMAL and DOWNLOAD name the status values.
 */
package com.valronor.business.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

@Table(name = "template")
public class TemplateEntity extends BaseDataEntity {
	//普通状态
	public static final int NORMAL = 0;
	//下载状态
	public static final int DOWNLOAD = 1;
	
	private List<FaceCategoryEntity> categoryEntityList;
	/**
	 * The local column is named bodyPartsId and stores the bodyPartId of the referenced BodyPart;
	 * the two spellings differ and must stay as written to match the schema.
	 */
	@Foreign(column = "bodyPartsId", foreign = "bodyPartId")
	private BodyPart bodyPart;
	/**
	 * Transient, so never stored; a template read back from the table starts at 0, which equals
	 * NORMAL.
	 */
	@Transient
	private int status;
	@Column(column = "categoryIds")
	private String categoryIds;
	@Column(column = "faceImgPath")
	private String faceImgPath;
	
	/**
	 * Primary key without auto-increment, so it must be set before saving, and two templates with
	 * the same id collide.
	 */
	@Column(column = "templateId")
	@Id
	@NoAutoIncrement
	private int templateId;

	
	public BodyPart getBodyPart() {
		return bodyPart;
	}

	public List<FaceCategoryEntity> getCategoryEntityList() {
		return categoryEntityList;
	}

	public String getCategoryIds() {
		return categoryIds;
	}

	public String getFaceImgPath() {
		return faceImgPath;
	}

	public int getStatus() {
		return status;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setBodyPart(BodyPart bodyPart) {
		this.bodyPart = bodyPart;
	}

	public void setCategoryEntityList(List<FaceCategoryEntity> categoryEntityList) {
		this.categoryEntityList = categoryEntityList;
	}

	public void setCategoryIds(String categoryIds) {
		this.categoryIds = categoryIds;
	}

	public void setFaceImgPath(String faceImgPath) {
		this.faceImgPath = faceImgPath;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

}
