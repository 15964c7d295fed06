/*
 * Camera home screen: a CameraFragment fills cameraLayout, and buttons open the work list, open
 * personal info or call the fragment's switchCamera. onResume redraws the avatar from
 * BaseApplication's login state, and onNewIntent passes a MaterialEntity extra on to the camera
 * fragment.
 */
package com.valronor.magicmirror.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.valronor.business.entity.MaterialEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.fragment.CameraFragment;
import com.valronor.magicmirror.widget.CircleImageView;
import com.galvavan.frame.utils.ActivityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 主Activity
 */
public class MainActivity1 extends BaseActivity implements OnClickListener {

	/**
	 * worksButton opens the work list.
	 */
	ImageView worksButton, takePhotoButton;
	CircleImageView avatarImage;
	CameraFragment cameraFragment;
	
	/**
	 * Avatar border in pixels for a logged-in user: 2 dp, so 6 px at density 3.
	 */
	int borderWidth;
	
	private void openWorkList() {
		Intent intent = new Intent(this, WorkListActivity.class);
		ActivityUtils.startActivity(this, intent);
	}
	
	private void openPersonalInfo() {
		Intent intent = new Intent(this, PersionActivity1.class);
		ActivityUtils.startActivity(this, intent);
	}
	
	private void switchCamera() {
		cameraFragment.switchCamera();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.worksButton:		
			openWorkList();
			break;
		case R.id.avatarImage:		
			openPersonalInfo();	
			break;
		case R.id.takePhotoButton:
			switchCamera();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);
		worksButton = (ImageView) findViewById(R.id.worksButton);
		avatarImage = (CircleImageView) findViewById(R.id.avatarImage);
		
		// worksButton, takePhotoButton and avatarImage all use this activity's onClick, which
		// dispatches by view id.
		worksButton.setOnClickListener(this);
		
		takePhotoButton = (ImageView) findViewById(R.id.takePhotoButton);
		takePhotoButton.setOnClickListener(this);
		
		avatarImage.setOnClickListener(this);
		
		
		borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		
		// A new camera fragment in cameraLayout on each onCreate. switchCamera and onNewIntent depend
		// on it.
		cameraFragment = new CameraFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.cameraLayout, cameraFragment).commit();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// An intent without the MaterialEntity extra yields null and changes nothing.
		MaterialEntity material = (MaterialEntity)intent.getSerializableExtra("MaterialEntity");
		
		if (material != null) {
			cameraFragment.applyMaterial(material);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Logged in: bordered avatar, showing the header image URL, or the launcher icon when the
		// URL is empty. Logged out: no border and the personal icon.
		if (BaseApplication.isLoggedIn()) {
			avatarImage.setBorderWidth(borderWidth);
			if (TextUtils.isEmpty(BaseApplication.userInfo.getHeaderImgUrl())) {
				avatarImage.setImageResource(R.mipmap.ic_launcher);
			} else {
				// ImageLoader loads the URL asynchronously into the view.
				ImageLoader.getInstance().displayImage(BaseApplication.userInfo.getHeaderImgUrl(), avatarImage);
			}
		} else {
			avatarImage.setBorderWidth(0);
			avatarImage.setImageResource(R.mipmap.personal);
		}
	}
	
}
