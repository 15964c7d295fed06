/*
 * Holds a spacer row's divider view, cached in the row's tag.
 */
package com.valronor.magicmirror.adapter;

import android.view.View;

class SpacerViewHolder {
	final LeftMenuAdapter adapter;
	View divider;
	SpacerViewHolder(LeftMenuAdapter leftMenuAdapter) {
		adapter = leftMenuAdapter;
	}
	
}
