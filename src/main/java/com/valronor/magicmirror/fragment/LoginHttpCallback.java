/*
 * After a successful login request, stores the server's user id on the user info, publishes it
 * app-wide, tells the fragment's listener, saves the user and reports them active; a failed
 * request changes nothing.
 */
package com.valronor.magicmirror.fragment;

import com.alibaba.fastjson.JSONObject;
import com.valronor.business.business.UserInfoBiz;
import com.valronor.business.entity.UserInfoEntity;
import com.valronor.business.http.BaseHttp;
import com.valronor.business.http.UserHttp;
import com.valronor.magicmirror.base.BaseApplication;
import com.lidroid.xutils.exception.DbException;

import java.util.Map;

class LoginHttpCallback implements BaseHttp.HttpCallback {

    final LoginFragment fragment;

    final UserInfoEntity userInfo;

    final com.galvavan.frame.entity.UserInfoEntity platformInfo;

    LoginHttpCallback(LoginFragment fragment, final UserInfoEntity userInfo, final com.galvavan.frame.entity.UserInfoEntity platformInfo) {
        super();
        this.fragment = fragment;
        this.userInfo = userInfo;
        this.platformInfo = platformInfo;
    }

    @Override
    public void onFailure(String content) {
    }

    @Override
    public void onSuccess(String content) {
        Map<String, Object> userMap = JSONObject.parseObject(content);
        // The Id is read as text and parsed, so a missing Id becomes the string "null" and throws
        // NumberFormatException before any state is set.
        int userId = Integer.parseInt(String.valueOf(userMap.get("Id")));
        userInfo.setUserId(userId);
        BaseApplication.setUserInfo(userInfo);

        if (fragment.platformInfoListener != null) {
            fragment.platformInfoListener.platformInfoOK(platformInfo);
        }

        // A database failure is only printed; the activity upload below still runs.
        try {
            UserInfoBiz.saveOrUpdate(BaseApplication.context, userInfo);
        } catch (DbException exception) {
            exception.printStackTrace();
        }

        UserHttp.uploadUserActive(userInfo.getUserId());
    }
}
