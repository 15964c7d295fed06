/*
 * Registers a new account from a nickname, a password and its confirmation. onClick handles the
 * register, back and agreement views. register checks the inputs in order and shows the first rule
 * that fails as a toast; only when all pass does it show a loading dialog and call
 * UserHttp.register with a RegisterCallback. The back button opens LoginActivity instead of only
 * closing this screen.
 */
package com.valronor.magicmirror.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valronor.business.entity.UserInfoEntity;
import com.valronor.business.http.UserHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;
import com.valronor.magicmirror.fragment.LoadingFragment;
import com.valronor.magicmirror.utils.StringCipher;
import com.galvavan.frame.utils.ActivityUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	EditText nicknameInput, passwordInput, confirmPasswordInput;	
	Button registerButton;
	ImageView backButton;
	TextView agreementText;

	LoadingFragment loadingFragment;
	FragmentManager fragmentManager;
	
	Activity hostActivity;

	private void register() {
		String nickname = nicknameInput.getText().toString();
		String password = passwordInput.getText().toString();
		String passwordConfirm = confirmPasswordInput.getText().toString();
		
		// Checks run in this order and stop at the first failure: a nickname of 5 or fewer
		// characters, a password of 5 or fewer, then a confirmation that differs. For example, the
		// nickname "abcde" fails at once, whatever the passwords are.
		if (nickname.length() < 6) {
			Toast.makeText(this, "用户名的长度不能小于6个字符", Toast.LENGTH_LONG).show();
		} else if (password.length() < 6) {
			Toast.makeText(this, "密码的长度不能小于6个字符", Toast.LENGTH_LONG).show();
		} else if (!password.equals(passwordConfirm)) {
			Toast.makeText(this, "2次输入的密码不一样", Toast.LENGTH_LONG).show();
		} else {
			// Only the nickname is kept in plain form, for RegisterCallback; the nickname and
			// password go through StringCipher.encryptText, as at login, before they are sent.
			UserInfoEntity userInfo = new UserInfoEntity();
			userInfo.setNickName(nickname);
			// The loading dialog is created once and reused on later attempts; it is shown through
			// the fragmentManager stored in onCreate.
			if (loadingFragment == null) {
				loadingFragment = new LoadingFragment();
			}
			loadingFragment.show(fragmentManager, "");
			UserHttp.register(StringCipher.encryptText(nickname), StringCipher.encryptText(password), 
					new RegisterCallback(this, userInfo));
		}
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.register_button:
			register();
			break;
		case R.id.back_button:
			// Opens LoginActivity and finishes, so this screen is removed from the stack.
			Intent intent = new Intent(this, LoginActivity.class);
			ActivityUtils.startActivity(this, intent);
			finish();
			break;
		case R.id.user_agreement_view:
			Intent agreementIntent = new Intent(this, UseAgreementActivity.class);
			ActivityUtils.startActivity(this, agreementIntent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_register);
		
		hostActivity = this;
		// register shows its loading dialog through this manager, so it is set here before any
		// click can reach register.
		fragmentManager = getSupportFragmentManager();
		
		nicknameInput = (EditText) findViewById(R.id.nickname_input);
		passwordInput = (EditText) findViewById(R.id.password_input);
		confirmPasswordInput = (EditText) findViewById(R.id.password_confirm_input);
		
		registerButton = (Button) findViewById(R.id.register_button);
		registerButton.setOnClickListener(this);
		
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		
		agreementText = (TextView) findViewById(R.id.user_agreement_view);
		agreementText.setOnClickListener(this);
	}

}
