/*
 * Holds the process-wide Application context and the current user, restores that user at start-up
 * and starts background fetches. onCreate stores the context first, because the static helpers
 * pass it to SPUtils. initData then sets up storage and image loading, restores the saved user and
 * requests masks, glasses, scripts, advertisements and activity areas. The user id is mirrored in
 * shared preferences under "userId", so setUserInfo and clearUserInfo keep the in-memory entity
 * and the stored id in step, while isLoggedIn reads only the in-memory copy.
 */
package com.valronor.magicmirror.base;

import android.content.Context;

import com.valronor.business.business.UserInfoBiz;
import com.valronor.business.entity.UserInfoEntity;
import com.valronor.business.http.ActivityAreaHttp;
import com.valronor.business.http.AdvertisementHttp;
import com.valronor.business.http.GlassesHttp;
import com.valronor.business.http.MaskHttp;
import com.valronor.business.http.ScriptHttp;
import com.valronor.business.http.UserHttp;
import com.valronor.business.sp.SPUtils;
import com.valronor.magicmirror.utils.ImageLoaderHelper;
import com.valronor.magicmirror.utils.StorageUtils;
import com.galvavan.frame.base.BaseFrameApplication;
import com.lidroid.xutils.exception.DbException;

/**
 * Application class
 */
public class BaseApplication extends BaseFrameApplication {

	public static Context context;
	public static UserInfoEntity userInfo = new UserInfoEntity();

	/**
	 * @param info set current user info
	 */
	public static void setUserInfo(UserInfoEntity info) {
		userInfo = info;
		SPUtils.setInt(context, "userId", userInfo.getUserId());
	}

	/**
	 * @return if user has logged-in
	 */
	public static boolean isLoggedIn(){
		return userInfo != null && userInfo.getUserId() > 0;
	}

	public static void clearUserInfo(){
		userInfo = new UserInfoEntity();
		SPUtils.setInt(context, "userId", 0);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		initData();
	}

	private void initData() {
		new StorageUtils(this);
		ImageLoaderHelper.initImageLoader(this);

		loadUserInfo();
		MaskHttp.getAllMask(this, null);
		GlassesHttp.getAllGlasses(this, null);
		ScriptHttp.getAllScript(this, null);
		AdvertisementHttp.getAllAdvertisements(this, new AdvertisementPreloadCallback(this));
		ActivityAreaHttp.getActivityArea(this, null);
	}

	/**
	 * Load user info by userId
	 */
	private void loadUserInfo() {
		// A stored id of 0 means no one was logged in. A positive id loads that user from the
		// local database, and a missing row is replaced by a blank entity. On DbException the
		// field keeps its earlier value, and activity is still reported for the id.
		int userId = SPUtils.getInt(this, "userId", 0);
		if (userId > 0) {
			try {
				userInfo = UserInfoBiz.getUserInfoByUserId(context, userId);
				if (userInfo == null) {
					userInfo = new UserInfoEntity();
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			// upload active log
			UserHttp.uploadUserActive(userId);
		}
	}
}
