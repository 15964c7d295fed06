/*
 * Shows the user's works under a round tab with the outdoorworks and camerawork labels. onCreate
 * adds both works fragments to mainContent in one transaction, and onChange hides both and shows
 * the one for the chosen label; the back button finishes the screen.
 */
package com.valronor.magicmirror.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;
import com.valronor.magicmirror.fragment.LocalWorksFragment;
import com.valronor.magicmirror.fragment.RoundTabFragment;
import com.valronor.magicmirror.fragment.ChangeListener;

/**
 * Two LocalWorksFragment instances, source types 1 (photos) and 2 (videos), share mainContent and
 * are switched by the round tab.
 */
public class MyWorksActivity extends BaseActivity implements OnClickListener,ChangeListener {

	TextView titleText;
	ImageView backButton;
	RoundTabFragment tabFragment;
	FragmentManager fragmentManager;
	LocalWorksFragment photoWorksFragment;
	LocalWorksFragment videoWorksFragment;
	
	private void closeActivity() {
		finish();
	}
	
	/**
	 * Hides whichever works fragments exist, so the caller can show exactly one.
	 */
	private void hideWorksFragments(FragmentTransaction fragmentTransaction) {
		if (photoWorksFragment != null) {
			fragmentTransaction.hide(photoWorksFragment);
		}
		
		if (videoWorksFragment != null) {
			fragmentTransaction.hide(videoWorksFragment);
		}
	}
	
	/**
	 * The outdoorworks label (video works) selects videoWorksFragment (type 2), and any other label
	 * selects photoWorksFragment. Both are created in onCreate, so neither is null here.
	 */
	@Override
	public void onChange(String title) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();	
		hideWorksFragments(fragmentTransaction);
		
		if (title.equals(getResources().getString(R.string.outdoorworks))) {
			fragmentTransaction.show(videoWorksFragment);
		} else {
			fragmentTransaction.show(photoWorksFragment);
		}
		
		fragmentTransaction.commit();
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backButton:
			closeActivity();
			break;	
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myworks);
		
		titleText = (TextView) findViewById(R.id.tabTitleText);
		titleText.setText(getResources().getString(R.string.myworks));
		
		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		
		fragmentManager = getSupportFragmentManager();
		
		// Labels go in the order outdoorworks, camerawork, and the tab fragment gets this activity
		// as its listener.
		tabFragment = new RoundTabFragment();
		tabFragment.setTabLabels(getResources().getString(R.string.outdoorworks), getResources().getString(R.string.camerawork));
		tabFragment.setListener(this);
		fragmentManager.beginTransaction().add(R.id.tabFragment, tabFragment).commit();
		
		photoWorksFragment = new LocalWorksFragment();
		photoWorksFragment.setSourceType(1);
		videoWorksFragment = new LocalWorksFragment();
		videoWorksFragment.setSourceType(2);
		
		// Both works fragments are added in one commit; only the photo one is hidden, so the video
		// works show first.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.mainContent, photoWorksFragment);
		fragmentTransaction.hide(photoWorksFragment);
		fragmentTransaction.add(R.id.mainContent, videoWorksFragment);
		fragmentTransaction.commit();
	}
	
}
