/*
 * Signs the user in either with a typed username and password or through the QQ, WeiXin and Sina
 * login fragments. The typed pair is encrypted with StringCipher and sent by UserHttp.loginOwn,
 * while a platform profile arriving in platformInfoOK is copied into a business UserInfoEntity and
 * sent by UserHttp.saveUser; each request carries a callback given this activity and the entity.
 * onLoginResult takes a JSON reply and, on a nonzero Id, stores the user in BaseApplication and
 * the database, reports the user as active and closes the screen.
 */
package com.valronor.magicmirror.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valronor.business.business.UserInfoBiz;
import com.valronor.business.entity.UserInfoEntity;
import com.valronor.business.http.UserHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.utils.StringCipher;
import com.galvavan.frame.login.LoginBaseFragment.OnLoginOKListener;
import com.galvavan.frame.login.LoginBaseFragment.OnPlatformInfoOKListener;
import com.galvavan.frame.login.QQLoginFragment;
import com.galvavan.frame.login.SinaLoginFragment;
import com.galvavan.frame.login.WeiXinLoginFragment;
import com.galvavan.frame.utils.ActivityUtils;
import com.lidroid.xutils.exception.DbException;

public class LoginActivity extends BaseActivity implements OnClickListener, OnLoginOKListener, OnPlatformInfoOKListener {

	FragmentManager fragmentManager;
	QQLoginFragment qqLoginFragment;
	WeiXinLoginFragment weiXinLoginFragment;
	SinaLoginFragment sinaLoginFragment;

	EditText usernameEditText, passwordEditText;
	Button loginButton;
	TextView registerText, agreementText;
	ImageView closeButton;

	/**
	 * Binds all four clickable views to onClick, then installs the platform fragments;
	 * fragmentManager must already be set, so onCreate assigns it before calling this.
	 */
	private void initViews() {
		usernameEditText = (EditText) findViewById(R.id.usernameEditText);
		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		loginButton = (Button) findViewById(R.id.loginButton);
		loginButton.setOnClickListener(this);

		registerText = (TextView) findViewById(R.id.registerText);
		registerText.setOnClickListener(this);

		agreementText = (TextView) findViewById(R.id.agreementText);
		agreementText.setOnClickListener(this);

		closeButton = (ImageView) findViewById(R.id.closeButton);
		closeButton.setOnClickListener(this);

		initFragments();
	}

	/**
	 * Reads the "Id" field as the user id: for {"Id":42} the user becomes 42, while 0 shows a
	 * failure toast and returns with nothing stored.
	 */
	final void onLoginResult(String data, UserInfoEntity userInfo) {
		JSONObject jsonObject = JSONObject.parseObject(data);
		String userid = String.valueOf(jsonObject.get("Id"));

		userInfo.setUserId(Integer.parseInt(userid));

		if (userInfo.getUserId() == 0) {
			Toast.makeText(mActivity, "登陆失败，请重新登陆。", Toast.LENGTH_LONG).show();
			return;
		}

		// The in-memory user is set before the database write; a DbException is only printed, so
		// the login still completes.
		BaseApplication.setUserInfo(userInfo);

		try {
			UserInfoBiz.saveOrUpdate(BaseApplication.context, userInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}

		UserHttp.uploadUserActive(userInfo.getUserId());

		mActivity.finish();
	}

	private void initFragments() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// Each fragment is built and given this activity as both listeners only once, and replace
		// puts it into its container on every call.
		if (qqLoginFragment == null) {
			qqLoginFragment = new QQLoginFragment();
			qqLoginFragment.setLoginOKListener(this);
			qqLoginFragment.setPlatformInfoOKListener(this);
		}
		transaction.replace(R.id.qqLoginLayout, qqLoginFragment);

		if (weiXinLoginFragment == null) {
			weiXinLoginFragment = new WeiXinLoginFragment();
			weiXinLoginFragment.setLoginOKListener(this);
			weiXinLoginFragment.setPlatformInfoOKListener(this);
		}
		transaction.replace(R.id.weiXinLoginLayout, weiXinLoginFragment);

		if (sinaLoginFragment == null) {
			sinaLoginFragment = new SinaLoginFragment();
			sinaLoginFragment.setLoginOKListener(this);
			sinaLoginFragment.setPlatformInfoOKListener(this);
		}
		transaction.replace(R.id.sinaLoginLayout, sinaLoginFragment);

		transaction.commit();
	}

	private void doLogin() {
		String username = usernameEditText.getText().toString();
		String password = passwordEditText.getText().toString();

		UserInfoEntity userEntity = new UserInfoEntity();
		// The nickname keeps the plain username; only the encrypted username and password go to
		// the server.
		userEntity.setNickName(username);

		UserHttp.loginOwn(StringCipher.encryptText(username), StringCipher.encryptText(password),
				new LoginOwnCallback(this, userEntity));
	}

	@Override
	public void loginOK() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go only to the Sina fragment, which initFragments creates during onCreate.
		sinaLoginFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Register closes this screen after opening the next one, while the agreement screen opens
		// on top of it.
		switch (v.getId()) {
			case R.id.loginButton:
				doLogin();
				break;
			case R.id.registerText:
				ActivityUtils.startActivity(this, new Intent(this, RegisterActivity.class));
				finish();
				break;
			case R.id.closeButton:
				finish();
				break;
			case R.id.agreementText:
				ActivityUtils.startActivity(this, new Intent(this, UseAgreementActivity.class));
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		fragmentManager = getSupportFragmentManager();
		initViews();
	}

	@Override
	public void platformInfoOK(com.galvavan.frame.entity.UserInfoEntity userInfo) {
		// Fully qualified because the parameter is the framework's UserInfoEntity; only platform,
		// platform id, nickname and avatar URL are copied across.
		com.valronor.business.entity.UserInfoEntity userEntity = new com.valronor.business.entity.UserInfoEntity();
		userEntity.setPlatform(userInfo.getPlatform());
		userEntity.setPlatformUid(userInfo.getPlatformUid());
		userEntity.setNickName(userInfo.getNickName());
		userEntity.setHeaderImgUrl(userInfo.getHeaderImgUrl());

		UserHttp.saveUser(userEntity, new LoginCallback(this, userEntity));
	}

}
