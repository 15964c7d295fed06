/*
 * Listener for a cover tap that forwards the captured position to the adapter's notifyItemClick,
 * but only when the entity held at bind time does not have download status 1.
 */
package com.valronor.magicmirror.adapter;

import android.view.View;

import com.valronor.business.entity.GlassesEntity;

class GlassesPreviewClickListener implements View.OnClickListener {
	final GlassesAdapter glassesAdapter;
	final GlassesEntity glasses;
	final int position;
	GlassesPreviewClickListener(GlassesAdapter glassesAdapter , GlassesEntity glasses,int position){
		this.glassesAdapter = glassesAdapter;
		this.glasses = glasses;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// ignore clicks while the item is still downloading
		if(glasses.getDownloadStatus()!=1){
			glassesAdapter.notifyItemClick(v, position);
		}
	}
}
