/*
 * Stores or removes, off the UI thread, the current user's collect record for the template shown
 * on a TemplateWorksActivity, using the activity's faceId as the template id. The collected flag
 * is read when the thread runs. When it is set, a collect entity with only that id and
 * BaseApplication.userInfo goes to saveOrUpdate. Otherwise the record is deleted by user id and
 * that id.
 */
package com.valronor.magicmirror.activity;

import android.app.Activity;

import com.valronor.business.business.TemplateCollectBiz;
import com.valronor.business.entity.TemplateCollectEntity;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.magicmirror.base.BaseApplication;
import com.lidroid.xutils.exception.DbException;

/**
 * 保存模板收藏信息
 */
class TemplateCollectThread extends Thread {

    final TemplateWorksActivity templateActivity;
    final Activity context;

    TemplateCollectThread(TemplateWorksActivity templateActivity, Activity context) {
        this.templateActivity = templateActivity;
        this.context = context;
    }

    @Override
    public void run() {

        try {
            if (this.templateActivity.collected) {
                TemplateCollectEntity entity = new TemplateCollectEntity();
                TemplateEntity templateEntity = new TemplateEntity();
                templateEntity.setTemplateId(this.templateActivity.faceId);
                entity.setTemplateEntity(templateEntity);
                entity.setUserInfoEntity(BaseApplication.userInfo);
                try {
                    // A DbException from the save is caught here, so the outer catch only receives
                    // failures from delete.
                    TemplateCollectBiz.saveOrUpdate(this.context, entity);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else {
                TemplateCollectBiz.delete(this.context, BaseApplication.userInfo.getUserId(), this.templateActivity.faceId);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
