package com.valronor.business.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * A channel of the server, keyed by its id: what the three category tables store.
 */
public abstract class CategoryEntity extends BaseEntity {

	@Column(column = "categoryId")
	@Id
	@NoAutoIncrement
	private int categoryId;
	@Column(column = "name")
	private String name;

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
