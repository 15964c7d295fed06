/* A stand-in for the Umeng social SDK (a vendor SDK that can't be had here): only what the app calls. */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

/**
 * The listeners of authorisation,
 * profile and share calls.
 */
public class SocializeListeners {

    public interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        /** value carries the platform's "uid". */
        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    public interface UMDataListener {
        void onStart();

        /** status 200 with info keys "uid", "screen_name", "profile_image_url"; otherwise info is null. */
        void onComplete(int status, Map<String, Object> info);
    }

    public interface SnsPostListener {
        void onStart();

        /** eCode 200 is a share done. */
        void onComplete(SHARE_MEDIA platform, int eCode);
    }
}
