/*
 * Callback receiving the clicked view and the TemplateEntity of a selected template row.
 */
package com.valronor.magicmirror.adapter;

import android.view.View;

import com.valronor.business.entity.TemplateEntity;

public interface TemplateSelectListener {
	void onItemSelected(View v, TemplateEntity entity);
}
