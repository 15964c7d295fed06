/*
 * Reacts to a social-platform authorization on a TestActivity by showing a toast for error, cancel
 * and completion. On completion with a non-empty uid in the returned bundle, it asks the
 * activity's socialService for that platform's user info and hands over a TestDataListener for the
 * reply. A missing or empty uid only shows a failure toast.
 */
package com.valronor.magicmirror.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

class TestAuthListener implements UMAuthListener {

    final TestActivity activity;

    TestAuthListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        Toast.makeText(activity.context, "授权错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        Toast.makeText(activity.context, "授权完成:" + value.getString("uid"), Toast.LENGTH_SHORT).show();
        // TextUtils.isEmpty treats a missing key (null) and an empty string alike, so both take
        // the failure branch.
        if(!TextUtils.isEmpty(value.getString("uid"))){
            activity.socialService.getPlatformInfo(activity.context, platform, new TestDataListener(this));
        } else {
            Toast.makeText(activity.context, "授权失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity.context, "授权取消", Toast.LENGTH_SHORT).show();
    }
}
