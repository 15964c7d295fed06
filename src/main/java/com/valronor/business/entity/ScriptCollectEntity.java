/*
 * Records that a user has collected a script, stored in the scriptCollect table as references to
 * the user and the script.
 */
package com.valronor.business.entity;

import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 收藏的脚本实体类
 */
@Table(name = "scriptCollect")
public class ScriptCollectEntity extends BaseEntity {

	@Foreign(column = "userId", foreign = "userId")
	private UserInfoEntity userInfoEntity;
	@Foreign(column = "scriptId", foreign = "scriptId")
	private ScriptEntity scriptEntity;

	public ScriptEntity getScriptEntity() {
		return scriptEntity;
	}

	public UserInfoEntity getUserInfoEntity() {
		return userInfoEntity;
	}

	public void setScriptEntity(ScriptEntity scriptEntity) {
		this.scriptEntity = scriptEntity;
	}

	public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
		this.userInfoEntity = userInfoEntity;
	}

}
