/*
 * Maps a row of the xUtils table bodyPart: an id and a name, read and written through plain
 * getters and setters.
 */
package com.valronor.business.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 面具的部位 (the server's mask category); TemplateEntity refers to it by bodyPartId.
 */
@Table(name = "bodyPart")
public class BodyPart extends BaseEntity {

	/**
	 * Primary key taken from the caller, not generated, so it must be set before the entity is
	 * saved.
	 */
	@Column(column = "bodyPartId")
	@Id
	@NoAutoIncrement
	private int bodyPartId;
	@Column(column = "name")
	private String name;

	public int getBodyPartId() {
		return bodyPartId;
	}

	public void setBodyPartId(int bodyPartId) {
		this.bodyPartId = bodyPartId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
