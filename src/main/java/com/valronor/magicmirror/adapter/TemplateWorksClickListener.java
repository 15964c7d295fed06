/*
 * Click handler for a row's works icon that passes its stored position and the view to
 * TemplateListAdapter.onActionClick, which opens the works screen by view id.
 */
package com.valronor.magicmirror.adapter;

import android.view.View;

class TemplateWorksClickListener implements View.OnClickListener{
	final TemplateListAdapter adapter;
	final int position;
	
	
	
	TemplateWorksClickListener(TemplateListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.onActionClick(position, v);
	}

}
