/*
 * Hands every message's obj, whatever its what code, to the works fragment's showWorks as a list
 * of work entries on the handler's thread.
 */
package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

import com.valronor.business.entity.WorkListEntity;

import java.util.List;

class WorksListHandler extends Handler {

    final WorksListFragment fragment;

    WorksListHandler(WorksListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        List<WorkListEntity> items = (List<WorkListEntity>) message.obj;
        fragment.showWorks(items);
    }
}
