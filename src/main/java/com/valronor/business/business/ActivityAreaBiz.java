/*
 * Passes the activity-area lookup straight through to ActivityAreaDb, so business-layer callers
 * get the same list and the same DbException.
 */
package com.valronor.business.business;

import android.content.Context;

import com.valronor.business.db.ActivityAreaDb;
import com.valronor.business.entity.ActivityAreaEntity;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class ActivityAreaBiz extends BaseBiz
{
	public static List<ActivityAreaEntity> findActivity(Context context)
			throws DbException
	{
		return ActivityAreaDb.findActivity(context);
	}
}
