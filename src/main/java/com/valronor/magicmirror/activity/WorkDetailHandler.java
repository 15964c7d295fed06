/*
 * Binds whatever WorkDetailEntity arrives in message.obj to the WorkDetailActivity, for every
 * message whatever its what code. The base Handler.handleMessage called first does nothing.
 */
package com.valronor.magicmirror.activity;

import android.os.Handler;
import android.os.Message;

import com.valronor.business.entity.WorkDetailEntity;

class WorkDetailHandler extends Handler {

    final WorkDetailActivity activity;

    WorkDetailHandler(WorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.activity.bindDetail((WorkDetailEntity) message.obj);
    }
}
