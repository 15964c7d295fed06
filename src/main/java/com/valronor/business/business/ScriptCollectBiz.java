/*
 * Removes the collect rows linking one user to one script by delegating to ScriptCollectDb, next
 * to the generic helpers inherited from BaseBiz.
 */
package com.valronor.business.business;

import android.content.Context;

import com.valronor.business.db.ScriptCollectDb;
import com.lidroid.xutils.exception.DbException;

public class ScriptCollectBiz extends BaseBiz
{
	public static void delete(Context context, int userId, int scriptId)
			throws DbException
	{
		ScriptCollectDb.delete(context, userId, scriptId);
	}
}
