/*
 * Records that a user has collected a pair of glasses, stored in the glassesCollect table as two
 * foreign references.
 */
package com.valronor.business.entity;

import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 收藏的眼镜实体类
 */
@Table(name = "glassesCollect")
public class GlassesCollectEntity extends BaseEntity {

	/**
	 * Joins this row's userId column to the userId of a UserInfoEntity, and glassesEntity below
	 * does the same through glassesId.
	 */
	@Foreign(column = "userId", foreign = "userId")
	private UserInfoEntity userInfoEntity;

	@Foreign(column = "glassesId", foreign = "glassesId")
	private GlassesEntity glassesEntity;

	public GlassesEntity getGlassesEntity() {
		return glassesEntity;
	}

	public UserInfoEntity getUserInfoEntity() {
		return userInfoEntity;
	}

	public void setGlassesEntity(GlassesEntity glassesEntity) {
		this.glassesEntity = glassesEntity;
	}

	public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
		this.userInfoEntity = userInfoEntity;
	}

}
