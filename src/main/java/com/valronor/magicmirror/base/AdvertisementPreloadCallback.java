/*
 * The response body is ignored. The list comes from the database, so this runs correctly only
 * after the advertisements have been stored.
 */
package com.valronor.magicmirror.base;

import android.content.Context;

import com.valronor.business.business.AdvertisementBiz;
import com.valronor.business.entity.AdvertisementEntity;
import com.valronor.business.http.BaseHttp;
import com.valronor.magicmirror.download.ImagePreloader;
import com.valronor.magicmirror.utils.StorageUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * Once the advertisements are stored, downloads each online one's image to the file that
 * AdvertisementActivity shows.
 */
class AdvertisementPreloadCallback implements BaseHttp.HttpCallback {

	final Context context;

	AdvertisementPreloadCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(String result) {
		try {
			// If the lookup throws a DbException, only its trace is printed and nothing is
			// preloaded.
			for (AdvertisementEntity advertisement : AdvertisementBiz.findIsOnline(context)) {
				ImagePreloader.preloadImage(advertisement.getUrl(),
						StorageUtils.advertisementFile(advertisement.getAdvertisementId()), null);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A failed request preloads nothing.
	 */
	@Override
	public void onFailure(String result) {
	}
}
