/*
 * Handles the registration reply. A failure dismisses the loading dialog and shows a toast. A
 * success reads the Id field from the JSON reply. An id of 0 means the user is already registered;
 * any other id stores the user in the application, saves it locally, reports it as active and
 * closes the screen.
 */
package com.valronor.magicmirror.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valronor.business.business.UserInfoBiz;
import com.valronor.business.entity.UserInfoEntity;
import com.valronor.business.http.BaseHttp;
import com.valronor.business.http.UserHttp;
import com.valronor.magicmirror.base.BaseApplication;
import com.lidroid.xutils.exception.DbException;

import java.util.Map;

/**
 * 注册回调
 */
class RegisterCallback implements BaseHttp.HttpCallback {

    final RegisterActivity registerActivity;

    final UserInfoEntity userInfo;

    RegisterCallback(RegisterActivity activity, UserInfoEntity userInfo) {
        registerActivity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onFailure(String statusCode) {
        registerActivity.loadingFragment.dismiss();
        Toast.makeText(registerActivity.hostActivity, "注册失败，请重新注册。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String responseString) {

        Map result = JSONObject.parseObject(responseString);

        // A missing Id becomes the text "null" through String.valueOf, and parseInt then throws
        // NumberFormatException; both a JSON number 123 and the string "123" give 123.
        userInfo.setUserId(Integer.parseInt(String.valueOf(result.get("Id"))));

        if (userInfo.getUserId() == 0) {
            registerActivity.loadingFragment.dismiss();
            Toast.makeText(registerActivity.hostActivity, "当前用户已经注册过", Toast.LENGTH_LONG).show();

        } else {
            BaseApplication.setUserInfo(userInfo);
            // A database error is only printed, so registration still completes with the user kept
            // in memory but not saved to the database.
            try {
                UserInfoBiz.saveOrUpdate(BaseApplication.context, userInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
            //上传用户活跃度信息
            UserHttp.uploadUserActive(userInfo.getUserId());
            registerActivity.loadingFragment.dismiss();
            registerActivity.hostActivity.finish();
        }
    }
}
