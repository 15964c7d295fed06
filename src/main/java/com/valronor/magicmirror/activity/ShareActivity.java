/*
 * Shares a published photo to six platforms, each through its own share fragment placed into a
 * slot of the layout. onCreate reads the local path, cached path and content id from the intent,
 * binds the annotated click handlers and the my-works button, then adds the fragments. Each
 * fragment calls back into share, which sends either the local file with a campaign link or the
 * cached file with a link built from contentId. The remaining buttons open MyWorksActivity or
 * MainActivity1 and finish this screen.
 */
package com.valronor.magicmirror.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;
import com.galvavan.frame.share.QQShareFragment;
import com.galvavan.frame.share.QQZoneShareFragment;
import com.galvavan.frame.share.ShareBaseFragment;
import com.galvavan.frame.share.SinaShareFragment;
import com.galvavan.frame.share.TencentWBShareFragment;
import com.galvavan.frame.share.WechatCircleShareFragment;
import com.galvavan.frame.share.WechatShareFragment;
import com.galvavan.frame.utils.ActivityUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

@ContentView(R.layout.activity_share)
public class ShareActivity extends BaseActivity implements View.OnClickListener, ShareBaseFragment.UMShareListener {
	
	FragmentManager fragmentManager;
	
	QQShareFragment qqShareFragment;
	QQZoneShareFragment qqZoneShareFragment;		
	WechatShareFragment wechatShareFragment;
	WechatCircleShareFragment wechatCircleShareFragment;		
	SinaShareFragment sinaShareFragment;
	TencentWBShareFragment tencentWbShareFragment;	
	
	Button myWorksButton;
	
	/**
	 * 0 when the "contentId" extra is missing.
	 */
	int contentId;
	/**
	 * These "" defaults are overwritten in onCreate by getStringExtra, which returns null for an
	 * absent extra.
	 */
	String photoLocalPath = "";
	String cachePhotoPath = "";
	
	/**
	 * Each fragment is created and given this listener only once; replace then puts the same
	 * instance back into its slot, so a second call reuses all six. All six go into one
	 * transaction, committed at the end.
	 */
	private void addShareFragments() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		
		if (qqShareFragment == null) {
			qqShareFragment = new QQShareFragment();
			qqShareFragment.setUmShareListener(this);
		}
		transaction.replace(R.id.qq_share_fragment, qqShareFragment);
		
		if (qqZoneShareFragment == null) {
			qqZoneShareFragment = new QQZoneShareFragment();
			qqZoneShareFragment.setUmShareListener(this);
		}
		transaction.replace(R.id.qzone_share_fragment, qqZoneShareFragment);
		
		if (wechatShareFragment == null) {
			wechatShareFragment = new WechatShareFragment();
			wechatShareFragment.setUmShareListener(this);
		}
		transaction.replace(R.id.wx_share_fragment, wechatShareFragment);
		
		if (wechatCircleShareFragment == null) {
			wechatCircleShareFragment = new WechatCircleShareFragment();
			wechatCircleShareFragment.setUmShareListener(this);
		}
		transaction.replace(R.id.wx_circle_share_fragment, wechatCircleShareFragment);
		
		if (sinaShareFragment == null) {
			sinaShareFragment = new SinaShareFragment();
			sinaShareFragment.setUmShareListener(this);
		}
		transaction.replace(R.id.sina_share_fragment, sinaShareFragment);
		
		if (tencentWbShareFragment == null) {
			tencentWbShareFragment = new TencentWBShareFragment();
			tencentWbShareFragment.setUmShareListener(this);
		}
		transaction.replace(R.id.qq_wb_share_fragment, tencentWbShareFragment);
		
		transaction.commit();
	}
	
	
	@OnClick(R.id.back_button) 
	public void close(View v) {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the works list and finishes, so going back does not return to the share screen.
		case R.id.my_works_btn:
			Intent intent = new Intent(this, MyWorksActivity.class);
			ActivityUtils.startActivity(mActivity, intent);
			finish();
			break;
		default:
			break;
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		photoLocalPath = getIntent().getStringExtra("photoLocal");
		cachePhotoPath = getIntent().getStringExtra("cachePhotoPath");
		contentId = getIntent().getIntExtra("contentId", 0);
		
		// xUtils' ViewUtils.inject applies @ContentView and binds close and toCamera through their
		// @OnClick ids, so the findViewById call below only finds the button after it.
		ViewUtils.inject(this);
		
		myWorksButton = (Button) findViewById(R.id.my_works_btn);
        myWorksButton.setOnClickListener(this);
		
		// addShareFragments reads this field, so it must be set before that call.
		fragmentManager = getSupportFragmentManager();
		addShareFragments();
	}	

	
	@Override
	public void share(ShareBaseFragment shareFragment) {
		String title = getResources().getString(R.string.share_title);
		String content = getResources().getString(R.string.share_content);
		// TextUtils.isEmpty counts null as empty, so a missing "photoLocal" extra selects the
		// cached-file branch. A local path whose file no longer exists shares nothing.
		if (!TextUtils.isEmpty(photoLocalPath)) {
			File file = new File(photoLocalPath);
			if (file.exists()) {
				shareFragment.shareImg(file,
						title, content, "http://campaign.example/", new ShareSaveListener(this));
			}
		} else {
			// The cached file is shared with the share page link plus contentId appended, e.g.
			// content 42 gives a link ending in "/42".
			shareFragment.shareImgUrl(new File(cachePhotoPath),
					title, content, "http://share.example/Share/Index/" + contentId, new ShareSaveFallbackListener(this));
		}
	}
	


	@OnClick(R.id.camera_videos)
	public void toCamera(View v) {
		// Opens MainActivity1 and finishes, so the share screen is not left on the stack.
		Intent intent = new Intent(this, MainActivity1.class);
		ActivityUtils.startActivity(mActivity, intent);
		finish();
	}
	
}
