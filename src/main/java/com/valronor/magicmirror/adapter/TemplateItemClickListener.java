/*
 * Thumbnail click handler that forwards to TemplateListAdapter.onItemClick only when the
 * template's status is not 1, the status for which the row shows its progress bar.
 */
package com.valronor.magicmirror.adapter;

import android.view.View;

import com.valronor.business.entity.TemplateEntity;

class TemplateItemClickListener implements View.OnClickListener{
	final TemplateListAdapter adapter;
	final TemplateEntity entity;
	final int position;
	
	TemplateItemClickListener(TemplateListAdapter adapter, TemplateEntity entity, int position){
		this.adapter = adapter;
		this.entity = entity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(entity.getStatus() != 1){
			adapter.onItemClick(v, position);
		}
	}
	
}
