/*
 * Every message, whatever its code, hides the loading view and passes the list in obj to the
 * fragment, so an empty list still ends the loading.
 */
package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valronor.business.entity.WorkListEntity;

import java.util.List;

class NetWorksHandler extends Handler {

    final NetWorksFragment fragment;

    NetWorksHandler(NetWorksFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.loadingView.setVisibility(View.INVISIBLE);
        List<WorkListEntity> list = (List<WorkListEntity>) msg.obj;
        fragment.showWorks(list);
    }

}
