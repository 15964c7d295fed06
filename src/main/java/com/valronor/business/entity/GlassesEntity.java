/*
 * Stores a pair of glasses in the glasses table: its id, category ids and three part image URLs.
 * It also keeps a category list and a download status in memory, and the status takes the two
 * constants declared first. The accessors only copy fields.
 */
package com.valronor.business.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

/**
 * 眼镜信息实体类
 */
@Table(name = "glasses")
public class GlassesEntity extends BaseDataEntity {

	/**
	 * These are the values for downloadStatus, and because NORMAL equals the int default, a newly
	 * built object is NORMAL without any setter call.
	 */
	public static final int NORMAL = 0;
	public static final int DOWNLOAD = 1;

	/**
	 * The database does not generate this key, so the caller must set it before saving.
	 * GlassesCollectEntity refers to this key through its glassesId column.
	 */
	@Column(column = "glassesId")
	@Id
	@NoAutoIncrement
	private int glassesId;
	/**
	 * The category ids are kept together in one string column, separate from the typed
	 * categoryEntityList, which has no column annotation.
	 */
	@Column(column = "categoryIds")
	private String categoryIds;
	@Column(column = "glassesFrameUrl")
	private String glassesFrameUrl;
	@Column(column = "glassesLegUrl")
	private String glassesLegUrl;
	@Column(column = "glassesLensUrl")
	private String glassesLensUrl;

	private List<GlassesCategoryEntity> categoryEntityList;

	/**
	 * NORMAL or DOWNLOAD; not stored, so a loaded row starts at NORMAL.
	 */
	@Transient
	private int downloadStatus;

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public List<GlassesCategoryEntity> getCategoryEntityList() {
		return categoryEntityList;
	}

	public String getCategoryIds() {
		return categoryIds;
	}

	public String getGlassesFrameUrl() {
		return glassesFrameUrl;
	}

	public int getGlassesId() {
		return glassesId;
	}

	public String getGlassesLegUrl() {
		return glassesLegUrl;
	}

	public String getGlassesLensUrl() {
		return glassesLensUrl;
	}

	public void setCategoryEntityList(
			List<GlassesCategoryEntity> categoryEntityList) {
		this.categoryEntityList = categoryEntityList;
	}

	public void setCategoryIds(String categoryIds) {
		this.categoryIds = categoryIds;
	}

	public void setGlassesFrameUrl(String glassesFrameUrl) {
		this.glassesFrameUrl = glassesFrameUrl;
	}

	public void setGlassesId(int glassesId) {
		this.glassesId = glassesId;
	}

	public void setGlassesLegUrl(String glassesLegUrl) {
		this.glassesLegUrl = glassesLegUrl;
	}

	public void setGlassesLensUrl(String glassesLensUrl) {
		this.glassesLensUrl = glassesLensUrl;
	}

}
