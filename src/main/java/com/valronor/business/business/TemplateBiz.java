/*
 * Wraps TemplateDb queries. The user-aware finders fetch templates first, then the user's
 * TemplateCollectDb rows, and set isCollect to true on each template that a collect row
 * references. The marking changes the returned entities in place. Other finders pass through
 * TemplateDb results, including its exclusion, limit and body-part filters.
 */
package com.valronor.business.business;

import android.content.Context;

import com.valronor.business.db.TemplateCollectDb;
import com.valronor.business.db.TemplateDb;
import com.valronor.business.entity.TemplateCollectEntity;
import com.valronor.business.entity.TemplateEntity;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class TemplateBiz extends BaseBiz
{
	public static List<TemplateEntity> findAll(Context context)
			throws DbException
	{
		return TemplateDb.findAll(context);

	}

	/**
	 * Example: templates 10, 11, 12 with collect rows for 10 and 12 flag those two, and 11 keeps
	 * its loaded value. A null template query gives a new empty list without reading collect rows.
	 */
	public static List<TemplateEntity> findAll(Context context, int userId)
			throws DbException
	{
		List<TemplateEntity> result = null;
		List<TemplateEntity> templates = TemplateDb.findAll(context);
		List<TemplateCollectEntity> collectEntities = null;
		if (templates == null)
		{
			result = new ArrayList<TemplateEntity>();
		} else
		{
			collectEntities = TemplateCollectDb.findByUserId(context, userId);
			if (collectEntities != null)
			{
				for (TemplateEntity t : templates)
				{
					for (TemplateCollectEntity tc : collectEntities)
					{
						if (t.getTemplateId() == tc.getTemplateEntity()
								.getTemplateId())
						{
							t.setIsCollect(true);
							break;
						}
					}
				}
			}
			result = templates;
		}
		return result;

	}

	public static List<TemplateEntity> findIsRecommend(Context context)
			throws DbException
	{
		return TemplateDb.findIsRecommend(context);
	}

	public static List<TemplateEntity> findByIds(Context context, String[] ids)
			throws DbException
	{
		return TemplateDb.findByIds(context, ids);
	}

	/**
	 * Returns up to limit non-recommended visible templates of one body part, excluding the given
	 * IDs; see TemplateDb.findOthers.
	 */
	public static List<TemplateEntity> findOthers(Context context, int[] ids,
			int limit, int bodyPartsId) throws DbException
	{
		return TemplateDb.findOthers(context, ids, limit, bodyPartsId);
	}

	/**
	 * Reads templates and collect rows up front, then marks matches as findAll does.
	 * TemplateDb.findByLabel builds a new list, so the loop receives a list even when no template
	 * matches.
	 */
	public static List<TemplateEntity> findByLabel(Context context,
			String label, int userId) throws DbException
	{
		List<TemplateEntity> templates = TemplateDb.findByLabel(context, label);
		List<TemplateCollectEntity> collectEntities = TemplateCollectDb
				.findByUserId(context, userId);

		if (collectEntities != null)
		{
			for (TemplateEntity t : templates)
			{
				for (TemplateCollectEntity tc : collectEntities)
				{
					// Stops scanning collect rows at the first one that references this template.
					if (t.getTemplateId() == tc.getTemplateEntity()
							.getTemplateId())
					{
						t.setIsCollect(true);
						break;
					}
				}
			}
		}
		return templates;

	}
}
