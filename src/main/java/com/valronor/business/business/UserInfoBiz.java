/*
 * Looks up one user's profile row by user ID through UserInfoDb and returns it as UserInfoDb gives
 * it.
 */
package com.valronor.business.business;

import android.content.Context;

import com.valronor.business.db.UserInfoDb;
import com.valronor.business.entity.UserInfoEntity;
import com.lidroid.xutils.exception.DbException;

public class UserInfoBiz extends BaseBiz
{
	public static UserInfoEntity getUserInfoByUserId(Context context, int userId)
			throws DbException
	{
		return UserInfoDb.getUserInfoByUserId(context, userId);
	}
}
