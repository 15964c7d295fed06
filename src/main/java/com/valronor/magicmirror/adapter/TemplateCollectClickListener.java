/*
 * Click handler that forwards its row position and the clicked view to
 * TemplateListAdapter.onActionClick, where the view id selects the collect toggle.
 */
package com.valronor.magicmirror.adapter;

import android.view.View;

class TemplateCollectClickListener implements View.OnClickListener{
	final TemplateListAdapter adapter;
	final int position;
	
	
	
	TemplateCollectClickListener(TemplateListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.onActionClick(position, v);
	}

}
