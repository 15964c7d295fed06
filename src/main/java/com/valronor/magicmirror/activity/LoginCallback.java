/*
 * Handles the login HTTP reply. A failure shows a long toast asking the user to log in again. A
 * success hands the raw response text and the user info given at construction to the login screen,
 * which handles the result.
 */
package com.valronor.magicmirror.activity;

import android.widget.Toast;

import com.valronor.business.entity.UserInfoEntity;
import com.valronor.business.http.BaseHttp;

/**
 * 登录回调
 */
class LoginCallback implements BaseHttp.HttpCallback {

    final LoginActivity loginActivity;

    final UserInfoEntity userInfo;

    LoginCallback(LoginActivity activity, UserInfoEntity userInfo) {
        this.loginActivity = activity;

        this.userInfo = userInfo;
    }

    @Override
    public void onFailure(String statusCode) {
        Toast.makeText(loginActivity.mActivity, "登陆失败，请重新登陆。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String responseString) {
        loginActivity.onLoginResult(responseString, userInfo);
    }
}
