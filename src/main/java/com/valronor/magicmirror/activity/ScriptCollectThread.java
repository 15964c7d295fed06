/*
 * Syncs the collect flag of the works screen's script with the local database on a background
 * thread. If the flag is set, a record linking the script to the current user is saved or updated;
 * otherwise that user's record for the script id is deleted. The flag must be set before start,
 * because run reads it.
 */
package com.valronor.magicmirror.activity;

import android.app.Activity;

import com.valronor.business.business.ScriptCollectBiz;
import com.valronor.business.entity.ScriptCollectEntity;
import com.valronor.magicmirror.base.BaseApplication;
import com.lidroid.xutils.exception.DbException;

/**
 * 剧本收藏或者取消收藏的线程
 */
class ScriptCollectThread extends Thread {

    final ScriptWorksActivity scriptActivity;
    final Activity context;

    ScriptCollectThread(ScriptWorksActivity scriptActivity, Activity context) {
        this.scriptActivity = scriptActivity;
        this.context = context;
    }

    @Override
    public void run() {

        try {

            if (scriptActivity.script.isCollect()) {

                ScriptCollectEntity collect = new ScriptCollectEntity();
                collect.setScriptEntity(scriptActivity.script);
                collect.setUserInfoEntity(BaseApplication.userInfo);

                ScriptCollectBiz.saveOrUpdate(context, collect);
            } else {
                ScriptCollectBiz.delete(context, BaseApplication.userInfo.getUserId(), scriptActivity.script.getScriptId());
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
