package com.valronor.business.entity;

import java.io.Serializable;

/**
 * Base of all entities. Entities go into Bundles as Serializable. In a stored class without an
 * @Id, the field id is the auto-increment key; otherwise it is an ordinary column.
 */
public class BaseEntity implements Serializable {

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
