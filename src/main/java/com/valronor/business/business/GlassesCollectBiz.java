/*
 * Removes the collect rows linking one user to one glasses entry by delegating to
 * GlassesCollectDb, next to the generic helpers inherited from BaseBiz.
 */
package com.valronor.business.business;

import android.content.Context;

import com.valronor.business.db.GlassesCollectDb;
import com.lidroid.xutils.exception.DbException;

public class GlassesCollectBiz extends BaseBiz
{
	public static void delete(Context context, int userId, int glassesId)
			throws DbException
	{
		GlassesCollectDb.delete(context, userId, glassesId);
	}
}
