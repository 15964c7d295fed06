package com.valronor.magicmirror.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a work row's child views, filled once at inflate.
 */
class WorkListViewHolder {
	ImageView preview;
	TextView nickNameText;
	TextView updateTimeText;
	TextView subtitleText;
	final WorkListAdapter2 adapter;

	WorkListViewHolder(WorkListAdapter2 workAdapter) {
		this.adapter = workAdapter;
	}
}
