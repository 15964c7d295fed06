/*
 * Wraps ScriptDb queries. The user-aware findAll loads all visible scripts, then the user's rows
 * from ScriptCollectDb, and sets isCollect to true on each script that a collect row points at.
 * The recommended finder passes ScriptDb results through as they are.
 */
package com.valronor.business.business;

import android.content.Context;

import com.valronor.business.db.ScriptCollectDb;
import com.valronor.business.db.ScriptDb;
import com.valronor.business.entity.ScriptCollectEntity;
import com.valronor.business.entity.ScriptEntity;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class ScriptBiz extends BaseBiz
{
	/**
	 * Example: scripts 4 and 7 with one collect row referencing script 7 set isCollect true on 7
	 * only. A null script query returns a new empty list without reading collect rows.
	 */
	public static List<ScriptEntity> findAll(Context context, int userId)
			throws DbException
	{
		List<ScriptEntity> result = null;
		List<ScriptEntity> scriptEntities = ScriptDb.findAll(context);
		List<ScriptCollectEntity> collectEntities = null;
		if (scriptEntities == null)
		{
			result = new ArrayList<ScriptEntity>();
		} else
		{
			collectEntities = ScriptCollectDb.findByUserId(context, userId);
			if (collectEntities != null)
			{
				for (ScriptEntity s : scriptEntities)
				{
					for (ScriptCollectEntity sc : collectEntities)
					{
						// Stops at the first collect row matching this script; other rows cannot
						// change the flag further.
						if (s.getScriptId() == sc.getScriptEntity()
								.getScriptId())
						{
							s.setIsCollect(true);
							break;
						}
					}
				}
			}
			result = scriptEntities;
		}
		return result;
	}

	public static List<ScriptEntity> findIsRecommend(Context context)
			throws DbException
	{
		return ScriptDb.findIsRecommend(context);
	}
}
