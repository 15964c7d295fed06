/*
 * Caches an image, title and icon view for one row, along with the WorksAdapter passed to its
 * constructor.
 */
package com.valronor.magicmirror.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图片和文字的视图组件
 * 
 */
class ImageTextViewHolder {
	final WorksAdapter adapter;
	public ImageView image;
	public TextView title;
	public ImageView icon;
	
	
	ImageTextViewHolder(WorksAdapter adapter){
		this.adapter = adapter;
	}
}
