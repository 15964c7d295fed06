/*
 * Click handler that remembers a row position and passes it with the clicked view to
 * ScriptListAdapter.onItemClick.
 */
package com.valronor.magicmirror.adapter;

import android.view.View;

class ScriptItemClickListener implements View.OnClickListener{
	final ScriptListAdapter adapter;
	final int position;
	
	ScriptItemClickListener(ScriptListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.onItemClick(v, position);
	}
	
}
