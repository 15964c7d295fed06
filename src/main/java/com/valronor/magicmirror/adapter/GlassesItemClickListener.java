package com.valronor.magicmirror.adapter;

import android.view.View;

import com.valronor.business.entity.GlassesEntity;

/**
 * Callback given the tapped cover view and its glasses entity.
 */
public interface GlassesItemClickListener {
	public void onItemClick(View v,GlassesEntity glasses);
}
