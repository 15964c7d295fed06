/*
 * Caches a work row's preview image, nickname and time views so recycled rows skip findViewById.
 */
package com.valronor.magicmirror.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 作品Item的视图组件
 * 
 */
class WorkViewHolder {
	final WorkListAdapter adapter;
	public ImageView avatar;
	public TextView nickName;
	public TextView time;

	
	WorkViewHolder(WorkListAdapter adapter){
		this.adapter = adapter;
	}

}
