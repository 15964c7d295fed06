package com.valronor.business.entity;

/**
 * 素材: a template (type 1) or glasses (type 2) as the material lists show it; not stored.
 * A template carries its mask download path, glasses the paths of frame, leg and lens.
 */
public class MaterialEntity extends BaseDataEntity {

	/** 1 面具, 2 眼镜 */
	private int type;
	/** 0 普通, 1 下载中 */
	private int downloadStatus;
	private String maskDownloadPath;
	private String glassesFrameDownloadPath;
	private String glassesLegDownloadPath;
	private String glassesLensDownloadPath;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public String getMaskDownloadPath() {
		return maskDownloadPath;
	}

	public void setMaskDownloadPath(String maskDownloadPath) {
		this.maskDownloadPath = maskDownloadPath;
	}

	public void setGlassesDownloadPath(String frame, String leg, String lens) {
		this.glassesFrameDownloadPath = frame;
		this.glassesLegDownloadPath = leg;
		this.glassesLensDownloadPath = lens;
	}

	public String getGlassesFrameDownloadPath() {
		return glassesFrameDownloadPath;
	}

	public String getGlassesLegDownloadPath() {
		return glassesLegDownloadPath;
	}

	public String getGlassesLensDownloadPath() {
		return glassesLensDownloadPath;
	}
}
