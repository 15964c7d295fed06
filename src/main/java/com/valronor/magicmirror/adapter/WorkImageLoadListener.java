/*
 * Implements the image loader's callback interface for work previews and holds the WorkListAdapter
 * passed in; WorkListAdapter attaches a new instance to every preview load.
 */
package com.valronor.magicmirror.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class WorkImageLoadListener implements ImageLoadingListener{
	final WorkListAdapter adapter;
	
	
	
	WorkImageLoadListener(WorkListAdapter adapter){
		this.adapter = adapter;
	}
	
	
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

}
