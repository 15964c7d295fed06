/*
 * Removes the collect rows linking one user to one template by delegating to TemplateCollectDb,
 * next to the generic helpers inherited from BaseBiz.
 */
package com.valronor.business.business;

import android.content.Context;

import com.valronor.business.db.TemplateCollectDb;
import com.lidroid.xutils.exception.DbException;

public class TemplateCollectBiz extends BaseBiz
{

	public static void delete(Context context, int userId, int templateId)
			throws DbException
	{
		TemplateCollectDb.delete(context, userId, templateId);
	}
}
