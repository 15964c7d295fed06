/*
 * Caches the cover, buttons, progress bar and texts of one material row. It is made once for each
 * inflated row and stored in the row's tag.
 */
package com.valronor.magicmirror.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class MaterialViewHolder {
	final MaterialAdapter adapter;
	ImageView cover;
	ImageView collectButton;
	ProgressBar progressBar;
	ImageView worksButton;
	TextView nameText;
	TextView descText;

	MaterialViewHolder(MaterialAdapter materialAdapter) {
		this.adapter = materialAdapter;
	}

}
