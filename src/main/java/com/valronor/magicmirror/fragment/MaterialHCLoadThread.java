/*
 * Runs the fragment's cached-data load on a worker thread and hands the result back through the
 * fragment's handler; the pending lists are shared with the fragment.
 */
package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.business.entity.MaterialEntity;

import java.util.List;

/**
 * Loads cached materials off the main thread and copies the collected ones into pendingCollected.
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
            fragment.pendingMaterials.clear();
            fragment.pendingMaterials.addAll(loaded);

            // The collected list is rebuilt from scratch on each run, so an item no longer marked
            // as collected drops out.
            fragment.pendingCollected.clear();
            for (MaterialEntity material : fragment.pendingMaterials) {
                if (material.isCollect()) {
                    fragment.pendingCollected.add(material);
                }
            }

            Message message = new Message();
            message.what = 0;
            // Unlike the glasses and script loaders, this message goes out without a delay.
            fragment.handler.sendMessage(message);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
