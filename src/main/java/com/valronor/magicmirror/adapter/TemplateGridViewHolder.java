/*
 * Caches a grid cell's circular image view so recycled cells skip findViewById.
 */
package com.valronor.magicmirror.adapter;

import com.valronor.magicmirror.widget.CircleImageView;

/**
 * 模板Item的视图组件
 * 
 */
class TemplateGridViewHolder {
	final TemplateGridAdapter adapter;
	public CircleImageView image;

	
	TemplateGridViewHolder(TemplateGridAdapter adapter){
		this.adapter = adapter;
	}

}
