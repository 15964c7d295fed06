/*
 * Caches the views of one glasses row. It is created once for each inflated row and kept as the
 * row's tag, so recycled rows skip the lookups.
 */
package com.valronor.magicmirror.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class GlassesViewHolder {
	final GlassesAdapter adapter;
	ImageView cover;
	ImageView collectButton;
	ProgressBar progressBar;
	ImageView worksButton;
	TextView nameText;
	TextView descText;

	GlassesViewHolder(GlassesAdapter glassesAdapter) {
		this.adapter = glassesAdapter;
	}

}
