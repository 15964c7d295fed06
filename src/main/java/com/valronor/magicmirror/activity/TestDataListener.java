/*
 * Receives the platform user-info reply requested by TestAuthListener and shows only its status
 * code as a toast, using the parent's activity context. The info map is not read.
 */
package com.valronor.magicmirror.activity;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;

import java.util.Map;

class TestDataListener implements UMDataListener {

    final TestAuthListener parent;

    TestDataListener(TestAuthListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        Toast.makeText(this.parent.activity.context, "status：" + status, Toast.LENGTH_SHORT).show();
    }

}
