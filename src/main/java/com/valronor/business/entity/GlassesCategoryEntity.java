package com.valronor.business.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 眼镜分类: a channel of the server, keyed by its id.
 */
@Table(name = "glassesCategory")
public class GlassesCategoryEntity extends BaseEntity {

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
