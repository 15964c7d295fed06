/*
 * Builds a field map for each user request and passes it to BaseHttp.send. uploadUserActive sends
 * no callback, while saveUser, register and loginOwn pass the caller's callback through.
 */
package com.valronor.business.http;

import com.valronor.business.entity.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

public class UserHttp {
    public static void uploadUserActive(int userId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("UserId", userId);
        BaseHttp.send(HttpConfig.USER_ACTIVE, map, false, null);
    }

    /**
     * The entity must be non-null, since its getters are called directly. Its values are sent as
     * they are.
     */
    public static void saveUser(UserInfoEntity userInfoEntity, final BaseHttp.HttpCallback callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("PlatformId", userInfoEntity.getPlatform());
        map.put("PlatformUserId", userInfoEntity.getPlatformUid());
        map.put("NickName", userInfoEntity.getNickName());
        map.put("HeadImageUrl", userInfoEntity.getHeaderImgUrl());
        // DeviceName is the device model string from android.os.Build.
        map.put("DeviceName", android.os.Build.MODEL);

        BaseHttp.send(HttpConfig.SAVE_USER, map,
                 true, callback);

    }

    public static void register(String regName, String regPwd, final BaseHttp.HttpCallback callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("UserName", regName);
        map.put("UserPwd", regPwd);
        // PhoneSystem is sent as the fixed string "1" here and in loginOwn. loginOwn sends no
        // DeviceName.
        map.put("PhoneSystem", "1");
        map.put("DeviceName", android.os.Build.MODEL);
        BaseHttp.send(HttpConfig.USER_REGISTER, map, true, callback);

    }

    public static void loginOwn(String loginName, String loginPwd, BaseHttp.HttpCallback callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("UserName", loginName);
        map.put("UserPwd", loginPwd);
        map.put("PhoneSystem", "1");
        BaseHttp.send(HttpConfig.USER_OWN_LOGIN, map, true, callback);

    }
}
