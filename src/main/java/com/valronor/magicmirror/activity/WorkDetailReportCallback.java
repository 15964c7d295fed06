/*
 * Shows the outcome of a report request as a long toast on the WorkDetailActivity's hostActivity,
 * with one message for failure and one for success. The result string is not used.
 */
package com.valronor.magicmirror.activity;

import android.widget.Toast;

import com.valronor.business.http.BaseHttp;

class WorkDetailReportCallback implements BaseHttp.HttpCallback {

    final WorkDetailActivity activity;

    WorkDetailReportCallback(WorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String result) {
        Toast.makeText(activity.hostActivity, "举报失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String result) {
        Toast.makeText(activity.hostActivity, "举报成功", Toast.LENGTH_LONG).show();
    }
}
