/*
 * Binds one login button to a platform chosen by the subclass. A tap starts OAuth for that
 * SHARE_MEDIA. A result carrying a uid first fires the optional login listener, then fetches the
 * profile through the same service. The profile reaches the optional platform-info listener as a
 * UserInfoEntity holding this fragment's platform id.
 */
package com.galvavan.frame.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvavan.frame.R$layout;
import com.galvavan.frame.entity.UserInfoEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

/**
 * A platform login button. A tap authorises with the platform; then the login listener is told,
 * the platform profile is fetched and handed to the platform-info listener.
 */
public abstract class LoginBaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Told only after an authorisation that returned a non-empty uid, and before the profile is
     * requested.
     */
    public interface OnLoginOKListener {
        void loginOK();
    }

    /**
     * Receives the profile only when the fetch reports status 200 with a non-null map.
     */
    public interface OnPlatformInfoOKListener {
        void platformInfoOK(UserInfoEntity userInfo);
    }

    /**
     * The platform passed to both the OAuth call and the profile request.
     */
    final SHARE_MEDIA media;
    /**
     * Platform id copied into every UserInfoEntity this fragment builds.
     */
    final int platform;
    final int icon;
    final String label;

    OnLoginOKListener loginOKListener;
    OnPlatformInfoOKListener platformInfoOKListener;
    /**
     * Service looked up under the descriptor "com.umeng.login"; it is used for both the
     * authorisation and the profile fetch.
     */
    UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");

    LoginBaseFragment(SHARE_MEDIA media, int platform, int icon, String label) {
        this.media = media;
        this.platform = platform;
        this.icon = icon;
        this.label = label;
    }

    public void setLoginOKListener(OnLoginOKListener listener) {
        loginOKListener = listener;
    }

    public void setPlatformInfoOKListener(OnPlatformInfoOKListener listener) {
        platformInfoOKListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a TextView, or this cast throws ClassCastException.
        TextView button = (TextView) inflater.inflate(R$layout.fragment_auto_login, container, false);
        button.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        button.setText(label);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        socialService.doOauthVerify(getActivity(), media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // An authorisation without a uid ends the flow silently: no listener is called and
                // no profile is fetched.
                if (TextUtils.isEmpty(value.getString("uid"))) {
                    return;
                }
                if (loginOKListener != null) {
                    loginOKListener.loginOK();
                }
                getPlatformInfo();
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        });
    }

    void getPlatformInfo() {
        socialService.getPlatformInfo(getActivity(), media, new UMDataListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                // Any status other than 200, a null map or an unset listener drops the profile,
                // and nothing is reported back.
                if (status != 200 || info == null || platformInfoOKListener == null) {
                    return;
                }
                // String.valueOf turns a missing uid into the text "null"; the nickname and
                // picture are cast as they are and may be null.
                platformInfoOKListener.platformInfoOK(new UserInfoEntity(platform, String.valueOf(info.get("uid")),
                        (String) info.get("screen_name"), (String) info.get("profile_image_url")));
            }
        });
    }
}
