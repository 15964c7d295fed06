/*
 * Reads the activity areas on a worker thread and posts them, sorted, to the handler given at
 * construction, so the same loader serves any fragment paired with its own handler.
 */
package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.valronor.business.business.ActivityAreaBiz;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MaterialAreaLoadThread extends Thread {

    final Fragment fragment;
    final Handler handler;

    /** The areas go to handler as message 0: MaterialFragment's pager and CameraSwitchFragment's tabs. */
    MaterialAreaLoadThread(Fragment fragment, Handler handler) {
        super();
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Starts as an empty list so that a DbException still posts an empty list rather than
        // nothing.
        List entityList = new ArrayList();
        try {
            entityList = ActivityAreaBiz.findActivity(fragment.getActivity());
        } catch (DbException exception) {
            exception.printStackTrace();
        }

        if (entityList == null) {
            entityList = new ArrayList();
        }

        // Sorting uses the entities' natural order, so every element must be Comparable; an empty
        // list is left as it is.
        Collections.sort(entityList);

        Message message = new Message();
        message.what = 0;
        message.obj = entityList;
        handler.sendMessage(message);
    }
}
