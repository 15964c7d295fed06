/*
 * Caches one grid cell's preview image and text views, created on inflate and kept in the cell's
 * tag.
 */
package com.valronor.magicmirror.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WorkGridViewHolder {
	ImageView preview;
	TextView nickNameText;
	TextView updateTimeText;
	TextView subtitleText;
	final WorkGridAdapter adapter;

	WorkGridViewHolder(WorkGridAdapter workAdapter) {
		this.adapter = workAdapter;
	}
}
