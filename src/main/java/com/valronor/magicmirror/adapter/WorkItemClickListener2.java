package com.valronor.magicmirror.adapter;

import android.view.View;

import com.valronor.business.entity.WorkListEntity;

/**
 * Holds the work entity that was bound when its row was last drawn.
 */
class WorkItemClickListener2 implements View.OnClickListener {
	final WorkListAdapter2 adapter;
	WorkListEntity work;

	public WorkItemClickListener2(WorkListAdapter2 adapter,WorkListEntity work) {
		this.adapter = adapter;
		this.work = work;
	}

	@Override
	public void onClick(View v) {
	}
}
