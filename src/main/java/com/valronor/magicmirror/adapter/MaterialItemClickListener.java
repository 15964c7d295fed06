/*
 * Callback given the tapped cover view and its material entity.
 */
package com.valronor.magicmirror.adapter;

import android.view.View;

import com.valronor.business.entity.MaterialEntity;

public interface MaterialItemClickListener {
	public void onItemClick(View v,MaterialEntity material);
}
