/*
 * Builds visible-script queries through the shared DbUtils: all scripts ordered for listing, and
 * recommended scripts ordered by when they were recommended.
 */
package com.valronor.business.db;

import android.content.Context;

import com.valronor.business.entity.ScriptEntity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class ScriptDb extends BaseDb
{

	public static List<ScriptEntity> findAll(Context context)
			throws DbException
	{
		// Pinned scripts come first; the true flag appends DESC, so topTime also sorts newest
		// first.
		return getDbUtils(context)
				.findAll(Selector.from(ScriptEntity.class)
								.where("visible", "=", true)
								.orderBy("isTop desc,topTime", true));
	}

	/**
	 * Visible recommended scripts, ordered by recommendTime descending.
	 */
	public static List<ScriptEntity> findIsRecommend(final Context context)
			throws DbException
	{
		return getDbUtils(context)
				.findAll(Selector.from(ScriptEntity.class)
								.where("visible", "=", true)
								.and("isRecommend", "=", true)
								.orderBy("recommendTime", true));
	}

}
