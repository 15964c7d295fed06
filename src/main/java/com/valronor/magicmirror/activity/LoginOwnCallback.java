/*
 * Handles the login HTTP reply for the login screen. Any failure status only shows a long toast
 * asking the user to log in again. A success passes the raw response, with the user info given at
 * construction, to onLoginResult.
 */
package com.valronor.magicmirror.activity;

import android.widget.Toast;

import com.valronor.business.entity.UserInfoEntity;
import com.valronor.business.http.BaseHttp;

/**
 * 登陆的HTTP回调
 */
class LoginOwnCallback implements BaseHttp.HttpCallback {

    final LoginActivity loginActivity;

    /**
     * User info captured when the request is made and handed back unchanged with the response.
     */
    final UserInfoEntity userInfo;

    LoginOwnCallback(LoginActivity activity, UserInfoEntity userInfo) {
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
