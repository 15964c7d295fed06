/*
 * Builds glasses queries through the shared DbUtils. Every finder here except findByIds filters to
 * visible rows. Ordering and exclusion happen in SQL, while label matching is done in memory after
 * loading every visible row.
 */
package com.valronor.business.db;

import android.content.Context;

import com.valronor.business.entity.GlassesEntity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class GlassesDb extends BaseDb
{

	/**
	 * 首先根据isRecommend进行排序，如果都推荐，则再根据recommendTime排序， 那么如果都不推荐，则根据isTop进行排序，如果都置顶，则再根据topTime排序
	 * isRecommend desc,recommendTime desc,isTop desc,topTime desc,glassesId
	 * 
	 * @param context
	 * @return
	 * @throws DbException
	 */
	public static List<GlassesEntity> findAll(Context context)
			throws DbException
	{
		// The true flag makes xUtils append DESC to the whole order string, so the final key
		// glassesId also sorts descending.
		return getDbUtils(context)
				.findAll(Selector.from(GlassesEntity.class)
								.where("visible", "=", true)
								.orderBy("isRecommend desc,recommendTime desc,isTop desc,topTime desc,glassesId",
										true));
	}

	/**
	 * Visible recommended glasses, newest recommendTime first, since true again means descending.
	 */
	public static List<GlassesEntity> findIsRecommend(final Context context)
			throws DbException
	{
		return getDbUtils(context)
				.findAll(Selector
								.from(GlassesEntity.class)
								.where("visible", "=", true)
								.and("isRecommend", "=", true)
								.orderBy("recommendTime", true));
	}

	/**
	 * 查询不包含推荐的其他的
	 * 
	 * @param context
	 * @param ids
	 *            （排除在外的ID)
	 * @param limit
	 * @return
	 * @throws DbException
	 */
	public static List<GlassesEntity> findOthers(Context context, int[] ids,
			int limit) throws DbException
	{
		// Excludes the given IDs and all recommended rows, then takes at most limit rows ordered
		// by glassesId descending.
		return getDbUtils(context).findAll(
				Selector.from(GlassesEntity.class)
						.where("glassesId", "not in", ids)
						.and("visible", "=", true)
						.and("isRecommend", "=", false)
						.orderBy("glassesId", true).limit(limit));
	}

	public static List<GlassesEntity> findByIds(Context context, String[] ids)
			throws DbException
	{
		// IDs arrive as strings, and no visible filter applies, so hidden glasses with these IDs
		// are returned too.
		return getDbUtils(context).findAll(
				Selector.from(GlassesEntity.class)
						.where("glassesId", "in", ids));

	}

	/**
	 * @param context
	 * @param label
	 * @return
	 * @throws DbException
	 */
	public static List<GlassesEntity> findByLabel(Context context, String label)
			throws DbException
	{
		// All visible glasses are loaded and filtered in Java, so cost grows with table size
		// rather than with matches.
		List<GlassesEntity> glassesEntities = getDbUtils(context).findAll(
				Selector.from(GlassesEntity.class).where("visible", "=", true));
		List<GlassesEntity> result = new ArrayList<GlassesEntity>();
		if (glassesEntities != null)
		{
			// Splits on commas; example: label "round,metal" gives two terms, and an entry whose
			// label contains either term is kept once.
			String[] labels = label.split(",");
			for (GlassesEntity g : glassesEntities)
			{
				for (String s : labels)
				{
					// This is a substring test, so the term "met" also matches a stored label
					// "metal".
					if (g.getLabel().contains(s))
					{
						result.add(g);
						break;
					}
				}
			}
		}
		return result;
	}

}
