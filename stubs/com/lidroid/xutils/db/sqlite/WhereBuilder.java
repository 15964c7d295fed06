/* A small replacement of xUtils 2 written for this app (xUtils is served by no registry): only what the app calls. */
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause: conditions joined by AND, each "column op ?" with the value as a parameter.
 * For "in" and "not in" the value is an array of any element type, one parameter per element.
 */
public class WhereBuilder {
	private final StringBuilder sql = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();

	public static WhereBuilder b(String columnName, String op, Object value) {
		return new WhereBuilder().and(columnName, op, value);
	}

	public WhereBuilder and(String columnName, String op, Object value) {
		if (sql.length() > 0) {
			sql.append(" AND ");
		}
		sql.append('"').append(columnName).append("\" ").append(op).append(' ');
		String lowerOp = op.trim().toLowerCase();
		if (lowerOp.equals("in") || lowerOp.equals("not in")) {
			sql.append('(');
			for (int i = 0; i < Array.getLength(value); i++) {
				sql.append(i == 0 ? "?" : ",?");
				args.add(Array.get(value, i));
			}
			sql.append(')');
		} else {
			sql.append('?');
			args.add(value);
		}
		return this;
	}

	/** The values in the order of their parameters. */
	public List<Object> getArgs() {
		return args;
	}

	/** The clause with ? for each value. */
	@Override
	public String toString() {
		return sql.toString();
	}
}
