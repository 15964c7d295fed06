/*
 * Queries activity areas through the shared xUtils DbUtils from BaseDb, keeping active ones whose
 * time window overlaps the period from 24 hours ago until now.
 */
package com.valronor.business.db;

import android.content.Context;

import com.valronor.business.entity.ActivityAreaEntity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.Date;
import java.util.List;

public class ActivityAreaDb extends BaseDb
{
	public static List<ActivityAreaEntity> findActivity(Context context)
			throws DbException
	{
		Date currentDate = new Date();
		//要显示前一天的
		Date beginTime = new Date(currentDate.getTime()-24*60*60*1000);
		
		// Example: an area that ended 10 hours ago still matches, because its endTime is after
		// beginTime. An area that begins tomorrow fails the beginTime < now test.
		return getDbUtils(context).findAll(
				Selector.from(ActivityAreaEntity.class)
						.where("beginTime", "<", currentDate)
						.and("endTime", ">", beginTime)
						.and("isActive", "=", true));
	}
}
