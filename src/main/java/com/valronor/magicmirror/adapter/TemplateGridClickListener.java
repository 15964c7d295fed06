/*
 * Opens TemplateWorksActivity for one template, copying its id, name, label, description, image
 * path and collect flag into intent extras and starting it from the adapter's Activity. The keys
 * match those TemplateListAdapter.openWorks writes, so both entry points give the screen the same
 * data.
 */
package com.valronor.magicmirror.adapter;

import android.content.Intent;
import android.view.View;

import com.valronor.business.entity.TemplateEntity;
import com.valronor.magicmirror.activity.TemplateWorksActivity;
import com.galvavan.frame.utils.ActivityUtils;

class TemplateGridClickListener implements View.OnClickListener{
	final TemplateGridAdapter adapter;
	final TemplateEntity entity;
	
	
	
	TemplateGridClickListener(TemplateGridAdapter adapter, TemplateEntity entity){
		this.adapter = adapter;
		this.entity = entity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, TemplateWorksActivity.class);
		intent.putExtra("intent_face_id", entity.getTemplateId());
		intent.putExtra("intent_title", entity.getName());
		intent.putExtra("intent_label", entity.getLabel());
		intent.putExtra("intent_desc", entity.getDesc());
		intent.putExtra("intent_work_img", entity.getImgPath());
		intent.putExtra("intent_is_collect", entity.isCollect());
		ActivityUtils.startActivity(adapter.activity, intent);
		
	}

}
