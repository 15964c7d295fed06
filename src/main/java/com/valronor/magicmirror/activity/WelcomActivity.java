/*
 * Fades the welcome image in over two seconds. When the animation ends, WelcomeAnimationListener
 * calls jumpToNextPage, which opens the next screen and finishes this one so Back does not return
 * here.
 */
package com.valronor.magicmirror.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.valronor.business.business.AdvertisementBiz;
import com.valronor.business.entity.AdvertisementEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;
import com.galvavan.frame.utils.ActivityUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 欢迎页: plays the welcome animation, then opens the advertisement when one is online, else the
 * camera home.
 */
public class WelcomActivity extends BaseActivity {

	/**
	 * Called by WelcomeAnimationListener when the animation ends.
	 */
	void jumpToNextPage() {
		// MainActivity1 is the default target. It is kept when no advertisement is online or the
		// database read fails.
		Intent intent = new Intent(this, MainActivity1.class);
		try {
			List<AdvertisementEntity> advertisements = AdvertisementBiz.findIsOnline(this);
			if (advertisements.size() > 0) {
				intent = new Intent(this, AdvertisementActivity.class);
				// Only the first of the online advertisements is opened.
				intent.putExtra("advertisementId", advertisements.get(0).getAdvertisementId());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		ActivityUtils.startActivity(this, intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		// Fades from 30% to full opacity; the listener set below triggers the page change when it
		// ends.
		Animation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(2000);
		animation.setAnimationListener(new WelcomeAnimationListener(this));
		findViewById(R.id.welcomeImage).startAnimation(animation);
	}
}
