/*
 * Holds one script as a row of the xUtils table "script", keyed by scriptId. The category ids,
 * audio length, audio URL and subtitle URL map to named columns. The category list has no column
 * annotation and the status field is transient, so both live only in memory beside the stored
 * data. The three SCRIPT_ constants name status values, but the setter accepts any int.
 */
package com.valronor.business.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

@Table(name = "script")
public class ScriptEntity extends BaseDataEntity {
	//脚本普通状态
	public static final int SCRIPT_NORMAL = 0;
	//脚本下载状态
	public static final int SCRIPT_DOWNLOADING = 1;
	//脚本使用状态
	public static final int SCRIPT_PLAYING = 2;
	
	private List<ScriptCategoryEntity> categoryEntityList;
	
	@Column(column = "categoryIds")
	private String categoryIds;
	
	/**
	 * Primary key with no auto-increment, so the database does not generate it and the caller must
	 * set it before the row is saved; saving two scripts with the same id makes them collide on
	 * this key.
	 */
	@Column(column = "scriptId")
	@Id
	@NoAutoIncrement
	private int scriptId;
	
	@Column(column = "soundLength")
	private int soundLength;
	
	@Column(column = "soundUrl")
	private String soundUrl;
	
	@Column(column = "subTitleUrl")
	private String subTitleUrl;
	
	/**
	 * Transient, so this is never written to the table; an entity read back from the database
	 * starts at 0, which equals SCRIPT_NORMAL.
	 */
	@Transient
	private int scriptStatus;

	public List<ScriptCategoryEntity> getCategoryEntityList() {
		return categoryEntityList;
	}

	public String getCategoryIds() {
		return categoryIds;
	}

	public int getScriptId() {
		return scriptId;
	}

	public int getScriptStatus() {
		return scriptStatus;
	}

	public int getSoundLength() {
		return soundLength;
	}

	public String getSoundUrl() {
		return soundUrl;
	}

	public String getSubTitleUrl() {
		return subTitleUrl;
	}

	public void setCategoryEntityList(List<ScriptCategoryEntity> categoryEntityList) {
		this.categoryEntityList = categoryEntityList;
	}

	public void setCategoryIds(String categoryIds) {
		this.categoryIds = categoryIds;
	}

	public void setScriptId(int scriptId) {
		this.scriptId = scriptId;
	}

	public void setScriptStatus(int scriptStatus) {
		this.scriptStatus = scriptStatus;
	}

	public void setSoundLength(int soundLength) {
		this.soundLength = soundLength;
	}

	public void setSoundUrl(String soundUrl) {
		this.soundUrl = soundUrl;
	}

	public void setSubTitleUrl(String subTitleUrl) {
		this.subTitleUrl = subTitleUrl;
	}
	
}
