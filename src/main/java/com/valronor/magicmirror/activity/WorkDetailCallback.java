/*
 * Forwards the result of a work-detail HTTP request to the WorkDetailActivity's handler, so
 * binding happens on that handler's thread. Success and failure build the same message, with the
 * WorkDetailEntity in obj and no what code, so the receiver cannot tell them apart.
 */
package com.valronor.magicmirror.activity;

import android.os.Message;

import com.valronor.business.entity.WorkDetailEntity;
import com.valronor.business.http.HttpCallback;

class WorkDetailCallback implements HttpCallback {

    final WorkDetailActivity activity;

    WorkDetailCallback(WorkDetailActivity activity) {
        this.activity = activity;
    }

    public void postSuccess(WorkDetailEntity workDetail) {
        Message message = new Message();
        message.obj = workDetail;
        activity.handler.sendMessage(message);
    }

    public void postFailure(WorkDetailEntity workDetail) {
        Message message = new Message();
        message.obj = workDetail;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onFailure(Object result) {
        postFailure((WorkDetailEntity)result);
    }

    @Override
    public void onSuccess(Object result) {
        postSuccess((WorkDetailEntity)result);
    }
}
