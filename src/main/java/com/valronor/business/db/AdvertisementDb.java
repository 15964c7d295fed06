/*
 * Loads online advertisements through the shared DbUtils and returns them in AdvertisementEntity's
 * natural order, substituting an empty list for a null query result.
 */
package com.valronor.business.db;

import android.content.Context;

import com.valronor.business.entity.AdvertisementEntity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdvertisementDb extends BaseDb
{

	public static List<AdvertisementEntity> findIsOnline(Context context)
			throws DbException
	{
		List<AdvertisementEntity> result = null;
		List<AdvertisementEntity> advertisements = getDbUtils(context).findAll(
				Selector.from(AdvertisementEntity.class).where("isOnline", "=",
						true));
		if (advertisements == null)
		{
			result = new ArrayList<AdvertisementEntity>();
		} else
		{
			// Collections.sort needs AdvertisementEntity to be Comparable and reorders the list in
			// place, so the returned list is the sorted query result itself.
			Collections.sort(advertisements);
			result = advertisements;
		}
		return result;
	}

}
