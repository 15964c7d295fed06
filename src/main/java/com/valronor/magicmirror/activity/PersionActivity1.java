/*
 * Shows the signed-in user's nickname and avatar, with entries for login, the user's works and
 * logout. onCreate binds the views and sends their clicks to onClick, which dispatches by view id.
 * onResume rebuilds the header from the user state shared in BaseApplication each time the screen
 * comes back, so a login done in LoginActivity appears on return. logout clears that shared state
 * and resets the header itself, because onResume only runs on the next return.
 */
package com.valronor.magicmirror.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.widget.CircleImageView;
import com.galvavan.frame.utils.ActivityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PersionActivity1 extends BaseActivity implements View.OnClickListener {

	ImageView backButton;
	CircleImageView avatarView;
	TextView nicknameView;
	TextView logoutView;
	LinearLayout myWorksLayout;
	
	private void goBack() {
		finish();
	}
	
	
	/**
	 * Tapping the avatar opens LoginActivity only when no user is signed in; for a signed-in user
	 * the tap does nothing.
	 */
	private void openLogin() {
		if (!BaseApplication.isLoggedIn()) {
			Intent intent = new Intent(this, LoginActivity.class);
			ActivityUtils.startActivity(this, intent);
		}
	}

	private void openMyWorks() {
		Intent intent = new Intent(this, MyWorksActivity.class);
		ActivityUtils.startActivity(this, intent);
	}
	
	/**
	 * Sets the header to the default nickname and the settings avatar and hides the logout entry,
	 * matching the logged-out branch of onResume, so the screen updates at once without waiting
	 * for a resume.
	 */
	private void logout() {
		Toast.makeText(this, "您已退出登录", Toast.LENGTH_LONG).show();
		BaseApplication.clearUserInfo();
		nicknameView.setText(getResources().getString(R.string.default_nickname));
		avatarView.setImageResource(R.drawable.setting_avatar);
		logoutView.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_avatar_view:
			openLogin();
			break;
		case R.id.setting_back_button:
			goBack();
			break;
		case R.id.my_works_layout:
			openMyWorks();
			break;
		case R.id.logout_view:
			logout();
			break;
		default:
			break;			
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting1);
		
		backButton = (ImageView) findViewById(R.id.setting_back_button);
		backButton.setOnClickListener(this);
		
		avatarView = (CircleImageView) findViewById(R.id.header_avatar_view);
		avatarView.setOnClickListener(this);
		
		nicknameView = (TextView) findViewById(R.id.header_nickname_view);
		
		myWorksLayout = (LinearLayout) findViewById(R.id.my_works_layout);
		myWorksLayout.setOnClickListener(this);
		
		logoutView = (TextView) findViewById(R.id.logout_view);
		logoutView.setOnClickListener(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every return to the screen. A null or empty header image URL falls back to
		// default_avatar; otherwise ImageLoader loads the URL into the avatar view. The logout
		// entry is shown only while someone is signed in.
		if (BaseApplication.isLoggedIn()) {
			nicknameView.setText(BaseApplication.userInfo.getNickName());
			
			if (TextUtils.isEmpty(BaseApplication.userInfo.getHeaderImgUrl())) {
				avatarView.setImageResource(R.drawable.default_avatar);
			} else {
				ImageLoader.getInstance().displayImage(BaseApplication.userInfo.getHeaderImgUrl(), avatarView);
			}
			
			logoutView.setVisibility(View.VISIBLE);
		} else {
			logoutView.setVisibility(View.GONE);
		}
	}	
}
