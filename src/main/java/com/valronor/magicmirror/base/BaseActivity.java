package com.valronor.magicmirror.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galvavan.frame.entity.UserInfoEntity;
import com.galvavan.frame.login.LoginBaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.valronor.magicmirror.fragment.LoginFragment;

/**
 * Base of the app's screens: injects the views of @ContentView/@ViewInject screens and asks for
 * login in place with the LoginFragment dialog, which reports back here.
 */
public class BaseActivity extends FragmentActivity implements LoginBaseFragment.OnLoginOKListener,
        LoginBaseFragment.OnPlatformInfoOKListener {

    public Activity mActivity;

    LoginFragment loginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screens set their fragments up in code (listeners, labels, page index, addresses) that
        // Android does not save: after a recreation they are built again in onCreate instead of
        // restored beside the new ones.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        mActivity = this;
        ViewUtils.inject(this);
    }

    /**
     * Shows the login dialog; once the platform user is saved, platformInfoOK is called.
     */
    public void requestLogin() {
        loginFragment = new LoginFragment();
        loginFragment.setLoginOKListener(this);
        loginFragment.setPlatformInfoOKListener(this);
        loginFragment.show(getSupportFragmentManager(), "LoginFragment");
    }

    @Override
    public void loginOK() {
    }

    @Override
    public void platformInfoOK(UserInfoEntity userInfo) {
        if (loginFragment != null) {
            loginFragment.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginFragment != null) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
