/*
 * Base for every *Db class. It names the database and supplies getDbUtils, which each query goes
 * through. It also holds generic delete and saveOrUpdate helpers that work on any BaseEntity
 * subtype through xUtils DbUtils.
 */
package com.valronor.business.db;

import android.content.Context;
import android.os.Environment;

import com.valronor.business.entity.BaseEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.List;

public class BaseDb
{
	/**
	 * Database name passed to DbUtils.create on every getDbUtils call; it is public and non-final,
	 * so changing it redirects every later query.
	 */
	public static String dbName = "magicmirror.db";

	/**
	 * Path built once at class load from the external storage root plus the magicmirror/db
	 * folders. getDbUtils does not pass it to DbUtils.create.
	 */
	public static String dbDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "magicmirror"
			+ File.separator
			+ "db";

	/**
	 * Every helper and subclass query calls this afresh with the caller's Context; no DbUtils is
	 * held in a field here.
	 */
	public static DbUtils getDbUtils(Context context)
	{
		return DbUtils.create(context, dbName);
	}

	public static <T extends BaseEntity> void delete(Context context, T entity)
			throws DbException
	{
		getDbUtils(context).delete(entity);
	}

	/**
	 * Deletes every row in the table of the entity's runtime class, not just this entity.
	 */
	public static <T extends BaseEntity> void deleteAll(Context context,
			T entity) throws DbException
	{
		getDbUtils(context).deleteAll(entity.getClass());
	}

	/**
	 * Deletes only the rows for the listed entities.
	 */
	public static <T extends BaseEntity> void deleteAll(Context context,
			List<T> entitys) throws DbException
	{
		getDbUtils(context).deleteAll(entitys);
	}

	public static <T extends BaseEntity> void saveOrUpdate(Context context,
			T entity) throws DbException
	{
		getDbUtils(context).saveOrUpdate(entity);
	}

	public static <T extends BaseEntity> void saveOrUpdateAll(Context context,
			List<T> entitys) throws DbException
	{
		getDbUtils(context).saveOrUpdateAll(entitys);
	}

}
