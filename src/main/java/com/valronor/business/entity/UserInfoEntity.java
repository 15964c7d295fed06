/*
 * Maps one row of the xUtils table user: the server's user id as the key, plus the nickname,
 * avatar url, login platform code and the user's id on that platform, all held in plain fields
 * with getters and setters.
 */
package com.valronor.business.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 用户信息. userId is the server's user id (0 = not logged in); the collect tables refer to it.
 */
@Table(name = "user")
public class UserInfoEntity extends BaseEntity {

	/**
	 * Not generated by the database: setUserId must be called before the row is saved, and the
	 * value is also the row's key.
	 */
	@Column(column = "userId")
	@Id
	@NoAutoIncrement
	private int userId;
	@Column(column = "nickName")
	private String nickName;
	@Column(column = "headerImgUrl")
	private String headerImgUrl;
	/** 登录平台 */
	@Column(column = "platform")
	private int platform;
	/** 平台上的用户id */
	@Column(column = "platformUid")
	private String platformUid;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeaderImgUrl() {
		return headerImgUrl;
	}

	public void setHeaderImgUrl(String headerImgUrl) {
		this.headerImgUrl = headerImgUrl;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public String getPlatformUid() {
		return platformUid;
	}

	public void setPlatformUid(String platformUid) {
		this.platformUid = platformUid;
	}
}
