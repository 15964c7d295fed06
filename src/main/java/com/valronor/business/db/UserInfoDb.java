/*
 * Reads and writes the single profile row for a user through the shared DbUtils.
 */
package com.valronor.business.db;

import android.content.Context;

import com.valronor.business.entity.UserInfoEntity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

public class UserInfoDb extends BaseDb
{
	public static UserInfoEntity getUserInfoByUserId(Context context, int userId)
			throws DbException
	{
		// findFirst returns only the first row with this userId, or null when the user has no row.
		return getDbUtils(context).findFirst(
				Selector.from(UserInfoEntity.class).where("userId", "=",
						userId));
	}

	/**
	 * Inserts or updates the profile row directly, the same operation as BaseDb.saveOrUpdate but
	 * typed to UserInfoEntity.
	 */
	public static void saveOrUpdate(Context context, UserInfoEntity userInfo)
			throws DbException
	{
		getDbUtils(context).saveOrUpdate(userInfo);
	}
}
