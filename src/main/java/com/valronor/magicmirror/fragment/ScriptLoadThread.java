/*
 * Reads the current user's scripts from the database on a worker thread, replaces the fragment's
 * pending installed list, rebuilds the pending collected list from entries marked as collected,
 * and asks the refresh handler to update after 100 ms.
 */
package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.business.business.ScriptBiz;
import com.valronor.business.entity.ScriptEntity;
import com.valronor.magicmirror.base.BaseApplication;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

class ScriptLoadThread extends Thread {

    final ScriptFragment fragment;

    ScriptLoadThread(ScriptFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Only DbException is caught: anything else, such as a null user info, ends this thread
        // uncaught, and a database error posts nothing.
        try {
            List<ScriptEntity> loaded = ScriptBiz.findAll(fragment.getActivity(),
                    BaseApplication.userInfo.getUserId());
            fragment.pendingInstalled.clear();
            fragment.pendingInstalled.addAll(loaded);

            fragment.pendingCollected.clear();
            for (ScriptEntity script : fragment.pendingInstalled) {
                if (script.isCollect()) {
                    fragment.pendingCollected.add(script);
                }
            }

            Message message = new Message();
            message.what = 0;
            fragment.refreshHandler.sendMessageDelayed(message, 100L);
        } catch (DbException exception) {
            exception.printStackTrace();
        }
    }
}
