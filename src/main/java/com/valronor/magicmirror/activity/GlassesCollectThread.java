/*
 * Stores or removes, off the UI thread, the current user's collect record for the glasses shown on
 * a TemplateWorksActivity. The activity's collected flag is read when the thread runs. When it is
 * set, a collect entity holding only the glasses id and BaseApplication.userInfo goes to
 * saveOrUpdate. Otherwise the record is deleted by user id and glasses id.
 */
package com.valronor.magicmirror.activity;

import android.app.Activity;

import com.valronor.business.business.GlassesCollectBiz;
import com.valronor.business.entity.GlassesCollectEntity;
import com.valronor.business.entity.GlassesEntity;
import com.valronor.magicmirror.base.BaseApplication;
import com.lidroid.xutils.exception.DbException;

/**
 * 保存镜框收藏信息
 */
class GlassesCollectThread extends Thread {

    final TemplateWorksActivity templateActivity;
    final Activity context;

    GlassesCollectThread(TemplateWorksActivity templateActivity, Activity context) {
        this.templateActivity = templateActivity;
        this.context = context;
    }

    @Override
    public void run() {

        try {
            if (this.templateActivity.collected) {
                GlassesCollectEntity entity = new GlassesCollectEntity();
                GlassesEntity glassesEntity = new GlassesEntity();
                glassesEntity.setGlassesId(this.templateActivity.glassesId);
                entity.setGlassesEntity(glassesEntity);
                entity.setUserInfoEntity(BaseApplication.userInfo);
                try {
                    // A DbException from the save is caught here, so the outer catch only receives
                    // failures from delete.
                    GlassesCollectBiz.saveOrUpdate(this.context, entity);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else {
                GlassesCollectBiz.delete(this.context, BaseApplication.userInfo.getUserId(), this.templateActivity.glassesId);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
