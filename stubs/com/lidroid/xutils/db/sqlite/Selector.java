/* A small replacement of xUtils 2 written for this app (xUtils is served by no registry): only what the app calls. */
package com.lidroid.xutils.db.sqlite;

/** A query of one entity class: a WHERE clause, the ORDER BY text as given, a LIMIT. */
public class Selector {
	private final Class<?> entityType;
	private WhereBuilder where;
	private String orderBy;
	private int limit = -1;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		where = WhereBuilder.b(columnName, op, value);
		return this;
	}

	public Selector and(String columnName, String op, Object value) {
		where.and(columnName, op, value);
		return this;
	}

	/** The text goes into ORDER BY unchanged, followed by " DESC" when desc is true. */
	public Selector orderBy(String columnName, boolean desc) {
		orderBy = desc ? columnName + " DESC" : columnName;
		return this;
	}

	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The WHERE clause, or null. */
	public WhereBuilder getWhereBuilder() {
		return where;
	}

	/** The ORDER BY text, or null. */
	public String getOrderBy() {
		return orderBy;
	}

	/** The LIMIT, or -1 for none. */
	public int getLimit() {
		return limit;
	}
}
