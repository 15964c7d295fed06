/*
 * Listener for the works button that forwards the clicked view and its captured position to
 * handleClick, where the view id selects openWorks.
 */
package com.valronor.magicmirror.adapter;

import android.view.View;

class MaterialWorksClickListener implements View.OnClickListener{
	final MaterialAdapter materialAdapter;
	final int position;
	MaterialWorksClickListener(MaterialAdapter materialAdapter , int position){
		this.materialAdapter = materialAdapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		materialAdapter.handleClick(position, v);
	}
}
