/*
 * Static helpers that every *Biz class inherits, each forwarding one generic delete or save call
 * to the matching BaseDb method. Each call reaches the database through BaseDb.getDbUtils with the
 * caller's Context.
 */
package com.valronor.business.business;

import android.content.Context;

import com.valronor.business.db.BaseDb;
import com.valronor.business.entity.BaseEntity;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class BaseBiz
{

	public static <T extends BaseEntity> void delete(Context context, T entity)
			throws DbException
	{
		BaseDb.delete(context, entity);
	}

	/**
	 * Removes every row of the entity's table. The entity argument only supplies its class, so its
	 * own field values play no part.
	 */
	public static <T extends BaseEntity> void deleteAll(Context context,
			T entity) throws DbException
	{
		BaseDb.deleteAll(context, entity);
	}

	/**
	 * Unlike deleteAll above, this removes only the listed entities' rows, through
	 * BaseDb.deleteAll(Context, List).
	 */
	public static <T extends BaseEntity> void delete(Context context,
			List<T> entitys) throws DbException
	{
		BaseDb.deleteAll(context, entitys);
	}

	public static <T extends BaseEntity> void saveOrUpdate(Context context,
			T entity) throws DbException
	{
		BaseDb.saveOrUpdate(context, entity);
	}

	public static <T extends BaseEntity> void saveOrUpdateAll(Context context,
			List<T> entitys) throws DbException
	{
		BaseDb.saveOrUpdateAll(context, entitys);
	}
}
