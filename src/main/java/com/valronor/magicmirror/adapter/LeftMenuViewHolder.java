/*
 * Caches a menu entry row's left icon, title and right icon, stored as the row's tag.
 */
package com.valronor.magicmirror.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LeftMenuViewHolder {
	final LeftMenuAdapter adapter;
	ImageView leftIcon;
	TextView titleText;
	ImageView rightIcon;

	LeftMenuViewHolder(LeftMenuAdapter leftMenuAdapter) {
		adapter = leftMenuAdapter;
	}
	
}
