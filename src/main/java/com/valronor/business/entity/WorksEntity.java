/*
 * Holds one local work in memory (id, template ids used, upload flag, date, path, preview url,
 * type and template name) and orders works by date, newest first.
 */
package com.valronor.business.entity;

import java.util.Date;
import java.util.List;

/**
 * 本地作品 (a photo, type 0, or a video, type 1) read from the works folders; not stored.
 * Sorted by date, newest first.
 */
public class WorksEntity extends BaseEntity implements Comparable<WorksEntity> {

	private int workId;
	/** 作品使用的模板ID */
	private List<Integer> maskId;
	/** 是否已上传 */
	private boolean isUpload;
	private Date date;
	private String path;
	private String previewUrl;
	private int type;
	/** 模板名称 */
	private String name;

	@Override
	public int compareTo(WorksEntity another) {
		long result = 0;
		// A null other work, or a null date on either side, leaves result at 0, so such works
		// compare as equal.
		if (another != null && this.date != null && another.date != null) {
			result = this.date.getTime() - another.date.getTime();
		}
		// Inverts the sign for newest-first order and maps the long difference to -1, 0 or 1
		// rather than casting it. For example, 2000 ms against 1000 ms gives 1000, hence -1.
		return result > 0 ? -1 : (result < 0 ? 1 : 0);
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}

	public List<Integer> getMaskId() {
		return maskId;
	}

	public void setMaskId(List<Integer> maskId) {
		this.maskId = maskId;
	}

	public boolean isUpload() {
		return isUpload;
	}

	public void setIsUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
