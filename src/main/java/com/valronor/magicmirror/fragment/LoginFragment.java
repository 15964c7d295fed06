/*
 * Login dialog that places QQ, WeiXin and Sina login child fragments in their button containers
 * and registers itself as their listener. loginOK forwards to the optional listener and shows a
 * toast. platformInfoOK copies the platform user into the business UserInfoEntity and saves it
 * through UserHttp.saveUser, handing both objects to a LoginHttpCallback. Activity results are
 * passed on to the Sina child, and the agreement link opens UseAgreementActivity.
 */
package com.valronor.magicmirror.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.valronor.business.http.UserHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.UseAgreementActivity;
import com.galvavan.frame.entity.UserInfoEntity;
import com.galvavan.frame.login.LoginBaseFragment;
import com.galvavan.frame.login.QQLoginFragment;
import com.galvavan.frame.login.SinaLoginFragment;
import com.galvavan.frame.login.WeiXinLoginFragment;
import com.galvavan.frame.utils.ActivityUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LoginFragment extends DialogFragment implements LoginBaseFragment.OnLoginOKListener, LoginBaseFragment.OnPlatformInfoOKListener {

    View rootView;
    QQLoginFragment qqLoginFragment;
    WeiXinLoginFragment weixinLoginFragment;
    SinaLoginFragment sinaLoginFragment;
    FragmentManager childFragmentManager;
    RefreshListener loginCallback;
    LoginBaseFragment.OnLoginOKListener okListener;
    LoginBaseFragment.OnPlatformInfoOKListener platformInfoListener;

    public void setLoginOKListener(LoginBaseFragment.OnLoginOKListener okListener) {
        this.okListener = okListener;
    }

    public void setPlatformInfoOKListener(LoginBaseFragment.OnPlatformInfoOKListener platformInfoListener) {
        this.platformInfoListener = platformInfoListener;
    }

    /**
     * Children are created once and kept; replace puts the same instances back into their
     * containers when the view is rebuilt instead of stacking new ones.
     */
    private void addPlatformFragments() {
        FragmentTransaction transaction = childFragmentManager.beginTransaction();

        // qq登录按钮
        if (qqLoginFragment == null) {
            // Listeners are set only when a child is first created.
            qqLoginFragment = new QQLoginFragment();
            qqLoginFragment.setLoginOKListener(this);
            qqLoginFragment.setPlatformInfoOKListener(this);
        }
        transaction.replace(R.id.qq_login_button_container, qqLoginFragment);

        // 微信登录按钮
        if (weixinLoginFragment == null) {
            weixinLoginFragment = new WeiXinLoginFragment();
            weixinLoginFragment.setLoginOKListener(this);
            weixinLoginFragment.setPlatformInfoOKListener(this);
        }
        transaction.replace(R.id.weixin_login_button_container, weixinLoginFragment);

        // 微博登录按钮
        if (sinaLoginFragment == null) {
            sinaLoginFragment = new SinaLoginFragment();
            sinaLoginFragment.setLoginOKListener(this);
            sinaLoginFragment.setPlatformInfoOKListener(this);
        }
        transaction.replace(R.id.sina_login_button_container, sinaLoginFragment);

        transaction.commit();
    }

    @Override
    public void loginOK() {
        // The outside listener is optional; without one the toast still appears.
        if (okListener != null) {
            okListener.loginOK();
        }
        Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_LONG).show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title must be removed before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.fragment_login_dialog, null, false);
        // Injection also binds the click handler of the agreement link.
        ViewUtils.inject(this, rootView);
        childFragmentManager = getChildFragmentManager();
        addPlatformFragments();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Sina child receives activity results, and it exists only after onCreateView has
        // run.
        sinaLoginFragment.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.login_accord)
    public void useAgreement(View view) {
        Intent intent = new Intent(getActivity(), UseAgreementActivity.class);
        ActivityUtils.startActivity(getActivity(), intent);

        // The refresh callback is optional and runs after the agreement screen is started.
        if (loginCallback != null){
            loginCallback.refresh();
        }
    }

    @Override
    public void platformInfoOK(UserInfoEntity user) {
        // The full class name is needed because the imported UserInfoEntity is the platform one
        // and this is the business one.
        com.valronor.business.entity.UserInfoEntity userInfo = new com.valronor.business.entity.UserInfoEntity();
        userInfo.setPlatform(user.getPlatform());
        userInfo.setPlatformUid(user.getPlatformUid());
        userInfo.setNickName(user.getNickName());
        userInfo.setHeaderImgUrl(user.getHeaderImgUrl());
        // Both the business record and the original platform user go to the callback with this
        // fragment.
        UserHttp.saveUser(userInfo, new LoginHttpCallback(this, userInfo, user));
    }
}
