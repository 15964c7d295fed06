/*
 * Reads and deletes the rows recording which templates a user has collected, keyed by the userId
 * and templateId columns, through the shared DbUtils.
 */
package com.valronor.business.db;

import android.content.Context;

import com.valronor.business.entity.TemplateCollectEntity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class TemplateCollectDb extends BaseDb
{
	public static List<TemplateCollectEntity> findByUserId(Context context,
			int userId) throws DbException
	{

		// Returns every collect row for the user; TemplateBiz reads each row's linked template to
		// flag collected templates.
		return getDbUtils(context).findAll(
				Selector.from(TemplateCollectEntity.class).where("userId", "=",
						userId));
	}

	/**
	 * Both conditions must hold, so only this user's row for that template ID is removed.
	 */
	public static void delete(Context context, int userId, int templateId)
			throws DbException
	{
		getDbUtils(context).delete(
				TemplateCollectEntity.class,
				WhereBuilder.b("userId", "=", userId).and("templateId", "=",
						templateId));
	}
}
