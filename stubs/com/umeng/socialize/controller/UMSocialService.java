/* A stand-in for the Umeng social SDK (a vendor SDK that can't be had here): only what the app calls. */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * No platform app or web page is
 * opened: sign-in completes with the identity that Java system properties give for the platform
 * (NAME is the platform in lower case: qq, weixin, sina, ...):
 * umeng.NAME.uid (the platform user id; when unset or empty, sign-in is cancelled),
 * umeng.NAME.nickname and umeng.NAME.avatar (profile name and picture address, may be unset).
 * A share is reported done to its listener. Listeners are called on the main thread.
 */
public class UMSocialService {

    private final Handler handler = new Handler(Looper.getMainLooper());

    static String setting(SHARE_MEDIA platform, String name) {
        return System.getProperty("umeng." + platform.name().toLowerCase(Locale.ROOT) + "." + name);
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final String uid = setting(platform, "uid");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(uid)) {
                    listener.onCancel(platform);
                } else {
                    Bundle value = new Bundle();
                    value.putString("uid", uid);
                    listener.onComplete(value, platform);
                }
            }
        });
    }

    public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final UMDataListener listener) {
        listener.onStart();
        final String uid = setting(platform, "uid");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(uid)) {
                    listener.onComplete(401, null);
                    return;
                }
                Map<String, Object> info = new HashMap<String, Object>();
                info.put("uid", uid);
                info.put("screen_name", setting(platform, "nickname"));
                info.put("profile_image_url", setting(platform, "avatar"));
                listener.onComplete(200, info);
            }
        });
    }

    public void postShare(Context context, final SHARE_MEDIA platform, String title, String text,
                          String targetUrl, UMImage image, final SnsPostListener listener) {
        listener.onStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 200);
            }
        });
    }
}
