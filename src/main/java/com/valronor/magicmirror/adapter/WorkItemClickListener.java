/*
 * Opens WorkDetailActivity for one work when its preview is clicked, passing the work's content id
 * under intent_contentid and starting it from the adapter's Activity. The entity is captured at
 * bind time, so the click opens the work that row showed when it was bound.
 */
package com.valronor.magicmirror.adapter;

import android.content.Intent;
import android.view.View;

import com.valronor.business.entity.WorkListEntity;
import com.valronor.magicmirror.activity.WorkDetailActivity;
import com.galvavan.frame.utils.ActivityUtils;

class WorkItemClickListener implements View.OnClickListener{
	final WorkListAdapter adapter;
	final WorkListEntity entity;
	
	
	
	WorkItemClickListener(WorkListAdapter adapter, WorkListEntity entity){
		this.adapter = adapter;
		this.entity = entity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, WorkDetailActivity.class);
		intent.putExtra("intent_contentid", entity.getContentId());
		ActivityUtils.startActivity(adapter.activity, intent);
	}
}
