package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.business.business.ActivityAreaBiz;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the current activity areas for CameraSwitchFragment's tabs and posts them as message 0,
 * as MaterialAreaLoadThread does for the material pager.
 */
class CameraSwitchLoadThread extends Thread {

    final CameraSwitchFragment fragment;

    CameraSwitchLoadThread(CameraSwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List entityList = new ArrayList();
        try {
            entityList = ActivityAreaBiz.findActivity(fragment.getActivity());
        } catch (DbException exception) {
            exception.printStackTrace();
        }
        if (entityList == null) {
            entityList = new ArrayList();
        }
        Collections.sort(entityList);

        Message message = new Message();
        message.what = 0;
        message.obj = entityList;
        fragment.handler.sendMessage(message);
    }
}
