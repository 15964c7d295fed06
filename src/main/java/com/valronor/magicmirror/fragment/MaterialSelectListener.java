/*
 * Callback told which material was picked and at which position.
 */
package com.valronor.magicmirror.fragment;

import com.valronor.business.entity.MaterialEntity;

public interface MaterialSelectListener {
    void onSelect(int position, MaterialEntity material);
}
