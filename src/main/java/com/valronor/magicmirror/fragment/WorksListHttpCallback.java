package com.valronor.magicmirror.fragment;

import android.os.Message;
import android.util.Log;

import com.valronor.business.entity.WorkListEntity;
import com.valronor.business.http.HttpCallback;

import java.util.List;

class WorksListHttpCallback implements HttpCallback {

    final WorksListFragment fragment;

    WorksListHttpCallback(WorksListFragment fragment) {
        this.fragment = fragment;
    }

    public void onWorksLoaded(List<WorkListEntity> items) {
        // An empty page steps pageNo back by one. A null list throws here.
        if (items.size() == 0) {
            fragment.pageNo--;
        }
        Message message = new Message();
        message.obj = items;
        fragment.handler.sendMessage(message);
    }

    /**
     * Posts the same message shape as success, so the handler shows whatever list came back;
     * pageNo steps back, so the next load asks for the failed page again.
     */
    public void onWorksFailed(List<WorkListEntity> items) {
        Log.e("MENG", "onFailure");
        fragment.pageNo--;
        Message message = new Message();
        message.obj = items;
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onFailure(Object items) {
        onWorksFailed((List<WorkListEntity>) items);
    }

    @Override
    public void onSuccess(Object items) {
        onWorksLoaded((List<WorkListEntity>) items);
    }
}
