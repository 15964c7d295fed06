/*
 * Click handler for a row's works icon that forwards its stored position and the view to
 * ScriptListAdapter.onActionClick, which opens the works screen.
 */
package com.valronor.magicmirror.adapter;

import android.view.View;

class ScriptWorksClickListener implements View.OnClickListener{
	final ScriptListAdapter adapter;
	final int position;
	
	
	
	ScriptWorksClickListener(ScriptListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.onActionClick(position, v);
	}

}
