package com.valronor.magicmirror.activity;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;

/**
 * Developer test of the social sign-in: authorises with Sina on start; TestAuthListener then
 * fetches the profile and toasts the outcome.
 */
public class TestActivity extends BaseActivity {

    Context context;
    UMSocialService socialService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        context = this;
        socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
        socialService.doOauthVerify(context, SHARE_MEDIA.SINA, new TestAuthListener(this));
    }
}
