package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.business.entity.WorkListEntity;
import com.valronor.business.http.HttpCallback;

import java.util.List;

class NetWorksHttpCallback implements HttpCallback {

    final NetWorksFragment fragment;

    NetWorksHttpCallback(NetWorksFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        List<WorkListEntity> list = (List<WorkListEntity>) object;
        handleWorks(list);
    }

    /**
     * An empty (or failed) page steps pageIndex back by one, e.g. an empty page 3 leaves it at 2
     * and an empty page 1 at 0, so the next pull asks for it again; the list is still posted.
     */
    public void handleWorks(List<WorkListEntity> list) {
        if (list.size() == 0 && fragment.pageIndex > 0) {
            fragment.pageIndex--;
        }

        Message message = new Message();
        message.obj = list;
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onFailure(Object object) {
        List<WorkListEntity> list = (List<WorkListEntity>) object;
        handleFailure(list);
    }

    /**
     * A failure is posted as an empty page, so the loading view and the refresh stop.
     */
    public void handleFailure(List<WorkListEntity> list) {
        handleWorks(new java.util.ArrayList<WorkListEntity>());
    }
}
