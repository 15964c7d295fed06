/*
 * Callback receiving the ScriptEntity of a tapped script thumbnail.
 */
package com.valronor.magicmirror.adapter;

import com.valronor.business.entity.ScriptEntity;

public interface ScriptSelectListener {
	void onItemSelected(ScriptEntity entity);
}
