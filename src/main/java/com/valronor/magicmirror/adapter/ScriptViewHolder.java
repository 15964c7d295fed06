/*
 * Caches the child views of one script row, including the progress bar and status layout toggled
 * by script status, so recycled rows skip findViewById; it also keeps its adapter.
 */
package com.valronor.magicmirror.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 剧本Item的视图组件
 * 
 */
class ScriptViewHolder {
	final ScriptListAdapter adapter;
	public ImageView thumb;
	public ImageView collectIcon;
	public ImageView worksIcon;
	public TextView nameText;
	public TextView descText;
	public ProgressBar progress;
	public LinearLayout statusLayout;

	
	ScriptViewHolder(ScriptListAdapter adapter){
		this.adapter = adapter;
	}

}
