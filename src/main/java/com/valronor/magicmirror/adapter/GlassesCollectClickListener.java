/*
 * Listener for a row's collect button that passes the clicked view and its captured position to
 * handleClick, which picks the action by view id.
 */
package com.valronor.magicmirror.adapter;

import android.view.View;

class GlassesCollectClickListener implements View.OnClickListener{
	final GlassesAdapter glassesAdapter;
	final int position;
	GlassesCollectClickListener(GlassesAdapter glassesAdapter , int position){
		this.glassesAdapter = glassesAdapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		glassesAdapter.handleClick(position, v);
	}
}
