/*
 * Builds template queries through the shared DbUtils. Every finder except findByIds filters to
 * visible rows. Sorting, exclusion, body-part filtering and limits run in SQL, while label
 * matching loads every visible template and filters in Java.
 */
package com.valronor.business.db;

import android.content.Context;

import com.valronor.business.entity.TemplateEntity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class TemplateDb extends BaseDb
{

	/**
	 * 首先根据isRecommend进行排序，如果都推荐，则再根据recommendTime排序， 那么如果都不推荐，则根据isTop进行排序，如果都置顶，则再根据topTime排序
	 * isRecommend desc,recommendTime desc,isTop desc,topTime desc,templateId
	 * 
	 * @param context
	 * @return
	 * @throws DbException
	 */
	public static List<TemplateEntity> findAll(Context context)
			throws DbException
	{
		// The true flag appends DESC to the whole string, so the final key templateId also sorts
		// descending.
		return getDbUtils(context)
				.findAll(Selector.from(TemplateEntity.class)
								.where("visible", "=", true)
								.orderBy("isRecommend desc,recommendTime desc,isTop desc,topTime desc,templateId",
										true));
	}

	/**
	 * Visible recommended templates, newest recommendTime first.
	 */
	public static List<TemplateEntity> findIsRecommend(final Context context)
			throws DbException
	{
		return getDbUtils(context)
				.findAll(Selector
								.from(TemplateEntity.class)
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
	 * @param bodyPartsId
	 * @return
	 * @throws DbException
	 */
	public static List<TemplateEntity> findOthers(Context context, int[] ids,
			int limit, int bodyPartsId) throws DbException
	{
		// Excludes the given IDs and recommended rows, and keeps only the given body part.
		// Example: limit 6 with bodyPartsId 2 returns at most six templates for part 2, highest
		// templateId first.
		return getDbUtils(context).findAll(
				Selector.from(TemplateEntity.class)
						.where("templateId", "not in", ids)
						.and("visible", "=", true)
						.and("isRecommend", "=", false)
						.and("bodyPartsId", "=", bodyPartsId)
						.orderBy("templateId", true).limit(limit));
	}

	public static List<TemplateEntity> findByIds(Context context, String[] ids)
			throws DbException
	{
		// IDs are strings, and no visible filter applies here, unlike the other finders.
		return getDbUtils(context).findAll(
				Selector.from(TemplateEntity.class).where("templateId", "in",
						ids));

	}

	/**
	 * 查询所有的模版看是否包含这些关键字
	 * 
	 * @param context
	 * @param label
	 * @return
	 * @throws DbException
	 */
	public static List<TemplateEntity> findByLabel(Context context, String label)
			throws DbException
	{
		List<TemplateEntity> templateEntities = getDbUtils(context).findAll(
				Selector.from(TemplateEntity.class).where("visible", "=", true));
		// Starts as a new list, so callers get an empty list rather than null when nothing
		// matches.
		List<TemplateEntity> result = new ArrayList<TemplateEntity>();
		if (templateEntities != null)
		{
			// Splits on ASCII commas; a search like "a,b" keeps a template whose label contains
			// either "a" or "b".
			String[] labels = label.split(",");
			for (TemplateEntity t : templateEntities)
			{
				for (String s : labels)
				{
					//label是类似【空，帅，白皙】,标签库里存的是类似空，只要职中其中之一就算符合
					if (t.getLabel().contains(s))
					{
						// break adds a template only once even when several terms match it.
						result.add(t);
						break;
					}
				}
			}
		}
		return result;
	}

}
