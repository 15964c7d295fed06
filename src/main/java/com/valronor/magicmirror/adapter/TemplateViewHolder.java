/*
 * Caches a template row's thumbnail, icons, texts and progress bar so recycled rows skip
 * findViewById, and keeps a reference to its adapter.
 */
package com.valronor.magicmirror.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 模板Item的视图组件
 * 
 */
class TemplateViewHolder {
	final TemplateListAdapter adapter;
	public ImageView thumb;
	public ImageView collectIcon;
	public ImageView worksIcon;
	public TextView nameText;
	public TextView descText;
	public ProgressBar progress;

	
	TemplateViewHolder(TemplateListAdapter adapter){
		this.adapter = adapter;
	}

}
