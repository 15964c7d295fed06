/*
 * Reads and deletes the rows recording which scripts a user has collected, keyed by the userId and
 * scriptId columns, through the shared DbUtils.
 */
package com.valronor.business.db;

import android.content.Context;

import com.valronor.business.entity.ScriptCollectEntity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class ScriptCollectDb extends BaseDb
{

	/**
	 * Returns every collect row for the user; ScriptBiz uses each row's linked script to set
	 * isCollect on scripts.
	 */
	public static List<ScriptCollectEntity> findByUserId(Context context,
			int userId) throws DbException
	{

		return getDbUtils(context).findAll(
				Selector.from(ScriptCollectEntity.class).where("userId", "=",
						userId));
	}

	/**
	 * Removes only rows matching both this user and this script ID; other users' collections of
	 * the same script stay.
	 */
	public static void delete(Context context, int userId, int scriptId)
			throws DbException
	{
		getDbUtils(context).delete(
				ScriptCollectEntity.class,
				WhereBuilder.b("userId", "=", userId).and("scriptId", "=",
						scriptId));
	}
}
