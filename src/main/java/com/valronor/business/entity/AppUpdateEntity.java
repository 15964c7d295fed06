package com.valronor.business.entity;

/**
 * 版本更新: the title and content of the update dialog; updateNow means no "later" button.
 */
public class AppUpdateEntity {

	private String title;
	private String content;
	private boolean updateNow;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isUpdateNow() {
		return updateNow;
	}

	public void setUpdateNow(boolean updateNow) {
		this.updateNow = updateNow;
	}
}
