/*
 * Loads the current user's templates from the database off the UI thread, copies them into the
 * fragment's pendingTemplates and their collected subset into pendingCollected, then posts what 0
 * after 100 ms so the handler calls initPage.
 */
package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.business.business.TemplateBiz;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.magicmirror.base.BaseApplication;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

class TemplateLoadThread extends Thread {

    final TemplateFragment fragment;

    TemplateLoadThread(TemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            List<TemplateEntity> entities = TemplateBiz.findAll(fragment.getActivity(), BaseApplication.userInfo.getUserId());
            fragment.pendingTemplates.clear();
            fragment.pendingTemplates.addAll(entities);
            fragment.pendingCollected.clear();
            for (TemplateEntity entity : fragment.pendingTemplates) {
                if (entity.isCollect()) {
                    fragment.pendingCollected.add(entity);
                }
            }
            Message message = new Message();
            message.what = 0;
            fragment.handler.sendMessageDelayed(message, 100);
        } catch (DbException e) {
            // A database error is only logged; no message is posted, so initPage does not run.
            e.printStackTrace();
        }
    }
}
