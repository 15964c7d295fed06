/*
 * Forwards the online-advertisement query to AdvertisementDb, which hands back a sorted list, or
 * an empty list rather than null.
 */
package com.valronor.business.business;

import android.content.Context;

import com.valronor.business.db.AdvertisementDb;
import com.valronor.business.entity.AdvertisementEntity;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class AdvertisementBiz extends BaseBiz
{
	public static List<AdvertisementEntity> findIsOnline(Context context)
			throws DbException
	{
		return AdvertisementDb.findIsOnline(context);
	}
}
