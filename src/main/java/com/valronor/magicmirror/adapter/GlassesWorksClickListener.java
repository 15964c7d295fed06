/*
 * Listener for the works button that passes its captured position and the clicked view to
 * handleClick, whose view-id switch opens the works screen.
 */
package com.valronor.magicmirror.adapter;

import android.view.View;

class GlassesWorksClickListener implements View.OnClickListener{
	final GlassesAdapter glassesAdapter;
	final int position;
	GlassesWorksClickListener(GlassesAdapter glassesAdapter , int position){
		this.glassesAdapter = glassesAdapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		glassesAdapter.handleClick(position, v);
	}
}
