/*
 * Listener for a material row's collect button that hands the clicked view and its captured
 * position to handleClick.
 */
package com.valronor.magicmirror.adapter;

import android.view.View;

class MaterialCollectClickListener implements View.OnClickListener{
	final MaterialAdapter materialAdapter;
	final int position;
	MaterialCollectClickListener(MaterialAdapter materialAdapter , int position){
		this.materialAdapter = materialAdapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		materialAdapter.handleClick(position, v);
	}
}
