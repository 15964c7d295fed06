/*
 * Loads the current user's glasses off the main thread, replaces the fragment's pending list with
 * them, rebuilds the pending collected list from the entries marked as collected, and then asks
 * the handler to reload after 100 ms.
 */
package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.business.business.GlassesBiz;
import com.valronor.business.entity.GlassesEntity;
import com.valronor.magicmirror.base.BaseApplication;

import java.util.List;

class GlassesLoadThread extends Thread {

    final GlassesFragment fragment;

    GlassesLoadThread(GlassesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // Any exception here, from the lookup or from a missing user info, is caught below:
            // nothing is posted and the lists keep whatever they held when it was thrown.
            List<GlassesEntity> loaded = GlassesBiz.findAll(fragment.getActivity(), BaseApplication.userInfo.getUserId());
            fragment.pendingGlassesList.clear();
            fragment.pendingGlassesList.addAll(loaded);

            fragment.pendingCollectedList.clear();
            for (GlassesEntity glasses : fragment.pendingGlassesList) {
                if (glasses.isCollect()) {
                    fragment.pendingCollectedList.add(glasses);
                }
            }

            Message message = new Message();
            message.what = 0;
            fragment.handler.sendMessageDelayed(message, 100L);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
