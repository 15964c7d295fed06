/*
 * Click handler bound to one row's position that forwards the clicked view to
 * ScriptListAdapter.onActionClick, which dispatches on the view's id.
 */
package com.valronor.magicmirror.adapter;

import android.view.View;

class ScriptCollectClickListener implements View.OnClickListener{
	final ScriptListAdapter adapter;
	final int position;
	
	
	
	ScriptCollectClickListener(ScriptListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.onActionClick(position, v);
	}

}
