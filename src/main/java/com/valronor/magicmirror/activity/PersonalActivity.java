/*
 * Shows the signed-in user's personal page: avatar, nickname and a NetWorksFragment placed in
 * fragment_container that lists this user's works. All of it comes from BaseApplication.userInfo,
 * read once in onCreate, so the header does not refresh while the activity stays alive. The back
 * button is the only click handled.
 */
package com.valronor.magicmirror.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.fragment.NetWorksFragment;
import com.valronor.magicmirror.utils.ImageLoaderHelper;
import com.valronor.magicmirror.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {

	ImageView backButton;
	FrameLayout fragmentContainer;
	
	TextView nicknameView;
	CircleImageView avatarView;
	
	NetWorksFragment netWorksFragment;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no signed-in user the activity is finished.
		if (!BaseApplication.isLoggedIn()) {
			finish();
		}
		
		setContentView(R.layout.activity_personal_homepage);
		
		fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
		nicknameView = (TextView) findViewById(R.id.header_nickname_view);
		avatarView = (CircleImageView) findViewById(R.id.header_avatar_view);
		
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		
		// A null or empty header URL shows default_avatar; otherwise the image loads with the
		// display options from ImageLoaderHelper.createDisplayOptions.
		if (TextUtils.isEmpty(BaseApplication.userInfo.getHeaderImgUrl())) {
			avatarView.setImageResource(R.drawable.default_avatar);
		} else {
			ImageLoader.getInstance().displayImage(
					BaseApplication.userInfo.getHeaderImgUrl(),
					avatarView, ImageLoaderHelper.createDisplayOptions());
		}
		
		nicknameView.setText(BaseApplication.userInfo.getNickName());
		
		// The fragment gets the user's id through setContentUserId before it is attached to
		// fragment_container.
		netWorksFragment = new NetWorksFragment();
		netWorksFragment.setContentUserId(BaseApplication.userInfo.getUserId());
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.fragment_container, netWorksFragment);
		transaction.commit();
	}

}
