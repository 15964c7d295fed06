/*
 * Caches a filter row's thumbnail, check icon and name views, stored as the row's tag.
 */
package com.valronor.magicmirror.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FilterViewHolder {
	ImageView thumbnail;
	ImageView checkIcon;
	TextView nameText;
}
