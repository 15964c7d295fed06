/*
 * Caches the image, progress bar and container views of one camera row so recycled rows skip view
 * lookups, and keeps the adapter passed in.
 */
package com.valronor.magicmirror.adapter;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.valronor.magicmirror.widget.CircleImageView;

/**
 * 摄像头选择Item的视图组件
 * 
 */
class CameraViewHolder {
	final CameraSelectAdapter adapter;
	public CircleImageView image;
	public ProgressBar progress;
	public FrameLayout container;
	
	CameraViewHolder(CameraSelectAdapter adapter){
		this.adapter = adapter;
	}
}
