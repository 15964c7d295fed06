/*
 * Listener for a material cover tap that calls the adapter's notifyItemClick with the captured
 * position, but only if the material held since bind time does not have download status 1.
 */
package com.valronor.magicmirror.adapter;

import android.view.View;

import com.valronor.business.entity.MaterialEntity;

class MaterialPreviewClickListener implements View.OnClickListener {
	final MaterialAdapter materialAdapter;
	final MaterialEntity material;
	final int position;
	MaterialPreviewClickListener(MaterialAdapter materialAdapter , MaterialEntity material,int position){
		this.materialAdapter = materialAdapter;
		this.material = material;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// ignore clicks while the item is still downloading
		if(material.getDownloadStatus()!=1){
			materialAdapter.notifyItemClick(v, position);
		}
	}
}
