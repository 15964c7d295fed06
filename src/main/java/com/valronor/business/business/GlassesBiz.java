/*
 * Wraps the glasses queries in GlassesDb. For the user-aware variants, it marks each returned
 * entry that the user has collected according to GlassesCollectDb. Those variants first fetch the
 * glasses list, then the user's collect rows, then set isCollect to true in place on the matching
 * entries and return that same list. The plain finders return GlassesDb results unchanged.
 */
package com.valronor.business.business;

import android.content.Context;

import com.valronor.business.db.GlassesCollectDb;
import com.valronor.business.db.GlassesDb;
import com.valronor.business.entity.GlassesCollectEntity;
import com.valronor.business.entity.GlassesEntity;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class GlassesBiz extends BaseBiz
{

	public static List<GlassesEntity> findAll(Context context)
			throws DbException
	{
		return GlassesDb.findAll(context);
	}

	/**
	 * Returns all visible glasses in GlassesDb order, with collected entries flagged. Example:
	 * glasses 1, 2, 3 with one collect row pointing at glasses 2 set isCollect true on entry 2
	 * only, while 1 and 3 keep their loaded value.
	 */
	public static List<GlassesEntity> findAll(Context context, int userId)
			throws DbException
	{
		List<GlassesEntity> result = null;
		List<GlassesEntity> glassesEntities = GlassesDb.findAll(context);
		List<GlassesCollectEntity> collectEntities = null;
		// When the glasses query yields null, the collect table is never read and a new empty list
		// is returned.
		if (glassesEntities == null)
		{
			result = new ArrayList<GlassesEntity>();
		} else
		{
			collectEntities = GlassesCollectDb.findByUserId(context, userId);
			// A null collect result skips marking, so the glasses list comes back as loaded.
			if (collectEntities != null)
			{
				for (GlassesEntity g : glassesEntities)
				{
					for (GlassesCollectEntity gc : collectEntities)
					{
						// Each entry is compared against each collect row, so the work grows as
						// glasses count times collect count; break stops at the first match for
						// this entry.
						if (g.getGlassesId() == gc.getGlassesEntity()
								.getGlassesId())
						{
							g.setIsCollect(true);
							break;
						}
					}
				}
			}
			result = glassesEntities;
		}
		return result;
	}

	public static List<GlassesEntity> findIsRecommend(Context context)
			throws DbException
	{
		return GlassesDb.findIsRecommend(context);
	}

	public static List<GlassesEntity> findByIds(Context context, String[] ids)
			throws DbException
	{
		return GlassesDb.findByIds(context, ids);
	}

	public static List<GlassesEntity> findOthers(Context context, int[] ids,
			int limit) throws DbException
	{
		return GlassesDb.findOthers(context, ids, limit);
	}

	/**
	 * Same collect marking as findAll(context, userId), applied to the label-filtered list from
	 * GlassesDb.findByLabel.
	 */
	public static List<GlassesEntity> findByLabel(Context context,
			String label, int userId) throws DbException
	{
		List<GlassesEntity> result = null;
		List<GlassesEntity> glassesEntities = GlassesDb.findByLabel(context, label);
		List<GlassesCollectEntity> collectEntities = null;
		if (glassesEntities == null)
		{
			result = new ArrayList<GlassesEntity>();
		} else
		{
			collectEntities = GlassesCollectDb.findByUserId(context, userId);
			if (collectEntities != null)
			{
				for (GlassesEntity g : glassesEntities)
				{
					for (GlassesCollectEntity gc : collectEntities)
					{
						if (g.getGlassesId() == gc.getGlassesEntity()
								.getGlassesId())
						{
							g.setIsCollect(true);
							break;
						}
					}
				}
			}
			result = glassesEntities;
		}
		return result;
	}

}
