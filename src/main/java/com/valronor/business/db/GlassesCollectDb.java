/*
 * Reads and deletes the rows recording which glasses a user has collected, keyed by the userId and
 * glassesId columns, through the shared DbUtils.
 */
package com.valronor.business.db;

import android.content.Context;

import com.valronor.business.entity.GlassesCollectEntity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class GlassesCollectDb extends BaseDb
{
	/**
	 * Returns every collect row for the user; GlassesBiz reads each row's linked glasses entity to
	 * flag collected glasses.
	 */
	public static List<GlassesCollectEntity> findByUserId(Context context,
			int userId) throws DbException
	{
		return getDbUtils(context).findAll(
				Selector.from(GlassesCollectEntity.class).where("userId", "=",
						userId));
	}

	/**
	 * Both conditions must hold, so only the one user's row for that glasses ID is removed.
	 */
	public static void delete(Context context, int userId, int glassesId)
			throws DbException
	{
		getDbUtils(context).delete(
				GlassesCollectEntity.class,
				WhereBuilder.b("userId", "=", userId).and("glassesId", "=",
						glassesId));
	}
}
