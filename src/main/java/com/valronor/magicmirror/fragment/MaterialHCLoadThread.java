package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.business.entity.MaterialEntity;

import java.util.List;

/**
 * Loads cached materials off the main thread and copies the collected ones into pendingMasks.
 */
class MaterialHCLoadThread extends Thread {

    final MaterialHCFragment fragment;

    MaterialHCLoadThread(MaterialHCFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            List<MaterialEntity> loaded = fragment.loadCachedData();
            fragment.pendingGlasses.clear();
            fragment.pendingGlasses.addAll(loaded);

            fragment.pendingMasks.clear();
            // Filtered from the full list just copied, so this must come after addAll.
            for (MaterialEntity glasses : fragment.pendingGlasses) {
                if (glasses.isCollect()) {
                    fragment.pendingMasks.add(glasses);
                }
            }

            Message message = new Message();
            message.what = 0;
            // Posted without delay; if loading throws, no message is sent and the UI keeps its
            // lists.
            fragment.handler.sendMessage(message);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
