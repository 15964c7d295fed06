/*
 * Holds what is known about an app update for JSON conversion: a version name and number, a
 * description, notes on new features and a flag for whether the update is forced.
 */
package com.valronor.business.entity;

public class AppUpdateJsonEntity extends BaseEntity {
	private String Description;
	private boolean ForcedUpdate;
	private String NewFeatures;
	private String VersionName;
	/**
	 * VersionNo is a string, not a number, so any comparison of versions needs parsing or string
	 * rules chosen by the caller.
	 */
	private String VersionNo;

	public String getDescription() {
		return Description;
	}

	public String getNewFeatures() {
		return NewFeatures;
	}

	public String getVersionName() {
		return VersionName;
	}

	public String getVersionNo() {
		return VersionNo;
	}

	public boolean isForcedUpdate() {
		return ForcedUpdate;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setForcedUpdate(boolean forcedUpdate) {
		ForcedUpdate = forcedUpdate;
	}

	public void setNewFeatures(String newFeatures) {
		NewFeatures = newFeatures;
	}

	public void setVersionName(String versionName) {
		VersionName = versionName;
	}

	public void setVersionNo(String versionNo) {
		VersionNo = versionNo;
	}

}
