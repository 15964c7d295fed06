/*
 * Displays the advertisement image named by the "advertisementId" extra, when its file exists, and
 * starts a one-second timer whose task and CountdownHandler are both given this activity and share
 * countdown. skipToMain ends the screen by cancelling the timer, opening MainActivity1 and
 * finishing, while onDestroy stops the timer and any pending message 0.
 */
package com.valronor.magicmirror.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;
import com.valronor.magicmirror.utils.MediaUtils;
import com.valronor.magicmirror.utils.StorageUtils;
import com.galvavan.frame.utils.ActivityUtils;

import java.io.File;
import java.util.Timer;

public class AdvertisementActivity extends BaseActivity {

	ImageView adImageView;
	TextView countdownText;
	/**
	 * Seconds left on the countdown, starting at 3.
	 */
	int countdown = 3;
	Handler handler = new CountdownHandler(this);
	Timer timer;

	// Ticks once per second, starting immediately
	private void startCountdown() {
		timer = new Timer();
		// Delay 0 and period 1000 ms, so the first tick runs at once.
		timer.schedule(new AdvertisementTimerTask(this), 0, 1000);
	}

	final void skipToMain() {
		// Cancelled first so no further tick runs while the next screen opens.
		timer.cancel();
		Intent intent = new Intent(getApplicationContext(), MainActivity1.class);
		ActivityUtils.startActivity(mActivity, intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement);
		adImageView = (ImageView) findViewById(R.id.adImageView);
		countdownText = (TextView) findViewById(R.id.countdownTextView);

		// -1 when the extra is absent; the path is still built from it, and the image view stays
		// empty if no file is found there.
		int advertisementId = getIntent().getIntExtra("advertisementId", -1);

		File imageFile = new File(StorageUtils.advertisementFile(advertisementId));
		if (imageFile.exists()) {
			Bitmap bitmap = MediaUtils.decodeBitmap(StorageUtils.advertisementFile(advertisementId));
			adImageView.setImageBitmap(bitmap);
		}

		startCountdown();
	}

	/**
	 * Leaving before the countdown ends stops it, and drops a tick already sent, so the main screen
	 * does not open after the user left.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
		handler.removeMessages(0);
	}

}
