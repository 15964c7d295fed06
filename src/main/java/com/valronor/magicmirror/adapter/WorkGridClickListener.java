/*
 * Preview click listener that carries the adapter and the work bound to one grid cell, set on the
 * cell's preview image at each bind.
 */
package com.valronor.magicmirror.adapter;

import android.view.View;

import com.valronor.business.entity.WorkListEntity;

class WorkGridClickListener implements View.OnClickListener {
	final WorkGridAdapter adapter;
	WorkListEntity work;

	public WorkGridClickListener(WorkGridAdapter adapter,WorkListEntity work) {
		this.adapter = adapter;
		this.work = work;
	}

	@Override
	public void onClick(View v) {
	}
}
