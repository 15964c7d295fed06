package com.valronor.magicmirror.adapter;

import android.view.View;

/**
 * Ties a row position to the works button. It routes through handleClick by view id.
 */
class WorksClickListener2 implements View.OnClickListener{
	final MaterialAdapter materialAdapter;
	final int position;
	WorksClickListener2(MaterialAdapter materialAdapter , int position){
		this.materialAdapter = materialAdapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		materialAdapter.handleClick(position, v);
	}
}
