/*
 * Shows the material layout with a back button that closes the screen.
 */
package com.valronor.magicmirror.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;

public class MaterialActivity extends BaseActivity implements OnClickListener {

	ImageView backButton;
	
	@Override
	public void onClick(View view) {
		// Only backButton is registered, so every click here means back.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_material);
		
		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);	
	}
	
}
