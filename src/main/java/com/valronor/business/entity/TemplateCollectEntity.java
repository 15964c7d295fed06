/*
 * Stores one row of the xUtils table "templateCollect", linking one TemplateEntity to one
 * UserInfoEntity through two foreign-key columns.
 */
package com.valronor.business.entity;

import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "templateCollect")
public class TemplateCollectEntity extends BaseEntity {
	/**
	 * The templateId column here holds the templateId of the linked TemplateEntity, whose key is
	 * assigned by hand, not by the database.
	 */
	@Foreign(column="templateId", foreign = "templateId")
	private TemplateEntity templateEntity;
	
	@Foreign(column="userId", foreign = "userId")
	private UserInfoEntity userInfoEntity;

	public TemplateEntity getTemplateEntity() {
		return templateEntity;
	}

	public UserInfoEntity getUserInfoEntity() {
		return userInfoEntity;
	}

	public void setTemplateEntity(TemplateEntity templateEntity) {
		this.templateEntity = templateEntity;
	}

	public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
		this.userInfoEntity = userInfoEntity;
	}

}
