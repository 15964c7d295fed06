/* A small replacement of xUtils 2 written for this app (xUtils is served by no registry): only what the app calls. */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small ORM over one SQLite database in the app's databases folder.
 * <p>
 * Table: {@code @Table(name)}, else the class name with "_" for ".". Columns: the fields of the class
 * and its superclasses that are int, long, short, byte, boolean, float, double (or boxed), String or
 * Date, named by {@code @Column(column)} or else the field name; static and {@code @Transient}
 * fields and other types are left out. Booleans are stored as 1/0, Dates as milliseconds. The key
 * is the {@code @Id} field, else a field named id or _id; an integer key without
 * {@code @NoAutoIncrement} is assigned by SQLite (0 means "not saved yet").
 * {@code @Foreign(column, foreign)} on an entity field stores, in column, the referenced entity's
 * value of its column foreign; loading reads the row of that class with that value, or, when none
 * exists, a bare object carrying only that value.
 */
public class DbUtils {
	private static final Map<String, DbUtils> DATABASES = new HashMap<String, DbUtils>();
	private static final Map<Class<?>, TableInfo> TABLES = new ConcurrentHashMap<Class<?>, TableInfo>();

	private final SQLiteDatabase db;
	/** Tables known to exist. */
	private final Set<String> tables = Collections.synchronizedSet(new HashSet<String>());

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/** One instance per database file: context's databases folder, dbName. */
	public static synchronized DbUtils create(Context context, String dbName) {
		String path = context.getDatabasePath(dbName).getPath();
		DbUtils dbUtils = DATABASES.get(path);
		if (dbUtils == null || !dbUtils.db.isOpen()) {
			dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			DATABASES.put(path, dbUtils);
		}
		return dbUtils;
	}

	/** The matching rows; an empty list when none match or the table does not exist yet. */
	public <T> List<T> findAll(Selector selector) throws DbException {
		return query(selector, selector.getLimit());
	}

	/** The first matching row, or null. */
	public <T> T findFirst(Selector selector) throws DbException {
		List<T> rows = query(selector, 1);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public void saveOrUpdate(Object entity) throws DbException {
		try {
			TableInfo table = TableInfo.of(entity.getClass());
			createTableIfNotExists(table);
			save(table, entity);
		} catch (RuntimeException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	public void saveOrUpdateAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		try {
			db.beginTransaction();
			try {
				for (Object entity : entities) {
					TableInfo table = TableInfo.of(entity.getClass());
					createTableIfNotExists(table);
					save(table, entity);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (RuntimeException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	/** Deletes the rows of entityType's table that match whereBuilder (all rows when null). */
	public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		try {
			TableInfo table = TableInfo.of(entityType);
			if (!tableExists(table)) {
				return;
			}
			String sql = "DELETE FROM \"" + table.name + "\"";
			Object[] args = {};
			if (whereBuilder != null) {
				sql += " WHERE " + whereBuilder;
				args = whereBuilder.getArgs().toArray();
				for (int i = 0; i < args.length; i++) {
					args[i] = toDbValue(args[i]);
				}
			}
			db.execSQL(sql, args);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		delete(entityType, null);
	}

	/** Deletes the row with entity's key. */
	public void delete(Object entity) throws DbException {
		TableInfo table = TableInfo.of(entity.getClass());
		try {
			delete(entity.getClass(), WhereBuilder.b(table.id.name, "=", table.id.field.get(entity)));
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(List<?> entities) throws DbException {
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				delete(entity);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> query(Selector selector, int limit) throws DbException {
		List<T> result = new ArrayList<T>();
		try {
			TableInfo table = TableInfo.of(selector.getEntityType());
			if (!tableExists(table)) {
				return result;
			}
			StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table.name).append('"');
			String[] args = {};
			WhereBuilder where = selector.getWhereBuilder();
			if (where != null) {
				sql.append(" WHERE ").append(where);
				List<Object> values = where.getArgs();
				args = new String[values.size()];
				for (int i = 0; i < args.length; i++) {
					args[i] = String.valueOf(toDbValue(values.get(i)));
				}
			}
			if (selector.getOrderBy() != null) {
				sql.append(" ORDER BY ").append(selector.getOrderBy());
			}
			if (limit >= 0) {
				sql.append(" LIMIT ").append(limit);
			}
			List<Object[]> foreignValues = new ArrayList<Object[]>();
			try (Cursor cursor = db.rawQuery(sql.toString(), args)) {
				while (cursor.moveToNext()) {
					Object entity = table.newInstance();
					for (ColumnInfo column : table.columns) {
						int index = cursor.getColumnIndex(column.name);
						if (index < 0 || cursor.isNull(index)) {
							continue;
						}
						Object value = column.read(cursor, index);
						if (column.foreign == null) {
							column.field.set(entity, value);
						} else {
							foreignValues.add(new Object[] {entity, column, value});
						}
					}
					result.add((T) entity);
				}
			}
			// The referenced rows are read once this cursor is closed.
			for (Object[] foreign : foreignValues) {
				ColumnInfo column = (ColumnInfo) foreign[1];
				Class<?> type = column.field.getType();
				Object referenced = findFirst(Selector.from(type).where(column.foreign.name, "=", foreign[2]));
				if (referenced == null) {
					referenced = TableInfo.of(type).newInstance();
					column.foreign.field.set(referenced, foreign[2]);
				}
				column.field.set(foreign[0], referenced);
			}
			return result;
		} catch (RuntimeException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	private void save(TableInfo table, Object entity) throws ReflectiveOperationException {
		Object key = table.id == null ? null : table.id.field.get(entity);
		boolean insertNew = table.autoIncrement && (key == null || ((Number) key).longValue() == 0);
		List<Object> values = new ArrayList<Object>();
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (ColumnInfo column : table.columns) {
			if (insertNew && column == table.id) {
				continue;
			}
			names.append(names.length() == 0 ? "\"" : ",\"").append(column.name).append('"');
			marks.append(marks.length() == 0 ? "?" : ",?");
			values.add(column.valueOf(entity));
		}
		String sql = (insertNew ? "INSERT" : "REPLACE") + " INTO \"" + table.name + "\" (" + names
				+ ") VALUES (" + marks + ")";
		try (SQLiteStatement statement = db.compileStatement(sql)) {
			for (int i = 0; i < values.size(); i++) {
				DatabaseUtils.bindObjectToProgram(statement, i + 1, values.get(i));
			}
			long rowId = statement.executeInsert();
			if (insertNew) {
				Class<?> keyType = table.id.field.getType();
				table.id.field.set(entity, keyType == long.class || keyType == Long.class ? (Object) rowId : (Object) (int) rowId);
			}
		}
	}

	private void createTableIfNotExists(TableInfo table) {
		if (tables.contains(table.name)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
		for (ColumnInfo column : table.columns) {
			if (column != table.columns.get(0)) {
				sql.append(", ");
			}
			sql.append('"').append(column.name).append("\" ").append(column.sqlType());
			if (column == table.id) {
				sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
		}
		db.execSQL(sql.append(')').toString());
		tables.add(table.name);
	}

	private boolean tableExists(TableInfo table) {
		if (tables.contains(table.name)) {
			return true;
		}
		try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[] {table.name})) {
			if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
				tables.add(table.name);
				return true;
			}
		}
		return false;
	}

	/** Booleans become 1/0, Dates milliseconds; other values stay. */
	private static Object toDbValue(Object value) {
		if (value instanceof Boolean) {
			return (Boolean) value ? 1 : 0;
		}
		if (value instanceof Date) {
			return ((Date) value).getTime();
		}
		return value;
	}

	/** The stored shape of an entity class. */
	private static final class TableInfo {
		final String name;
		final Constructor<?> constructor;
		final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
		ColumnInfo id;
		final boolean autoIncrement;

		static TableInfo of(Class<?> type) {
			TableInfo table = TABLES.get(type);
			if (table == null) {
				table = new TableInfo(type);
				TABLES.put(type, table);
			}
			return table;
		}

		private TableInfo(Class<?> type) {
			Table annotation = type.getAnnotation(Table.class);
			name = annotation != null ? annotation.name() : type.getName().replace('.', '_');
			try {
				constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
			} catch (NoSuchMethodException e) {
				throw new IllegalArgumentException(type + " has no constructor without parameters", e);
			}
			ColumnInfo namedId = null;
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					Foreign foreign = field.getAnnotation(Foreign.class);
					if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
							|| field.isAnnotationPresent(Transient.class)
							|| (foreign == null && sqlType(field.getType()) == null)) {
						continue;
					}
					ColumnInfo column = new ColumnInfo(field, foreign);
					columns.add(column);
					if (field.isAnnotationPresent(Id.class)) {
						id = column;
					} else if (field.getName().equals("id") || field.getName().equals("_id")) {
						namedId = column;
					}
				}
			}
			if (id == null) {
				id = namedId;
			}
			Class<?> keyType = id == null ? null : id.field.getType();
			autoIncrement = id != null && !id.field.isAnnotationPresent(NoAutoIncrement.class)
					&& (keyType == int.class || keyType == Integer.class || keyType == long.class || keyType == Long.class);
		}

		Object newInstance() throws ReflectiveOperationException {
			return constructor.newInstance();
		}

		ColumnInfo column(String name) {
			for (ColumnInfo column : columns) {
				if (column.name.equals(name)) {
					return column;
				}
			}
			throw new IllegalArgumentException("no column " + name + " in " + this.name);
		}
	}

	/** One stored field. */
	private static final class ColumnInfo {
		final Field field;
		final String name;
		/** For a @Foreign field: the referenced column. */
		final ColumnInfo foreign;

		ColumnInfo(Field field, Foreign foreignAnnotation) {
			this.field = field;
			field.setAccessible(true);
			Column column = field.getAnnotation(Column.class);
			if (foreignAnnotation != null) {
				name = foreignAnnotation.column();
				foreign = TableInfo.of(field.getType()).column(foreignAnnotation.foreign());
			} else {
				name = column != null ? column.column() : field.getName();
				foreign = null;
			}
		}

		/** The Java type of the stored value. */
		Class<?> valueType() {
			return foreign != null ? foreign.valueType() : field.getType();
		}

		String sqlType() {
			return DbUtils.sqlType(valueType());
		}

		/** The value to store for entity. */
		Object valueOf(Object entity) throws IllegalAccessException {
			Object value = field.get(entity);
			if (foreign != null && value != null) {
				return foreign.valueOf(value);
			}
			return toDbValue(value);
		}

		/** The Java value of a non-null cell. */
		Object read(Cursor cursor, int index) {
			Class<?> type = valueType();
			if (type == int.class || type == Integer.class) {
				return cursor.getInt(index);
			} else if (type == long.class || type == Long.class) {
				return cursor.getLong(index);
			} else if (type == short.class || type == Short.class) {
				return cursor.getShort(index);
			} else if (type == byte.class || type == Byte.class) {
				return (byte) cursor.getInt(index);
			} else if (type == boolean.class || type == Boolean.class) {
				return cursor.getInt(index) == 1;
			} else if (type == float.class || type == Float.class) {
				return cursor.getFloat(index);
			} else if (type == double.class || type == Double.class) {
				return cursor.getDouble(index);
			} else if (Date.class.isAssignableFrom(type)) {
				return new Date(cursor.getLong(index));
			}
			return cursor.getString(index);
		}
	}

	/** The column type for a field type, or null when the type is not stored. */
	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class || Date.class.isAssignableFrom(type)) {
			return "INTEGER";
		} else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		} else if (type == String.class) {
			return "TEXT";
		}
		return null;
	}
}
