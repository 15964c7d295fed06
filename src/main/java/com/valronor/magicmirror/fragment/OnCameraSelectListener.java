/*
 * Callback for single-choice selection among camera items, giving the previous index and the newly
 * chosen entity.
 */
package com.valronor.magicmirror.fragment;

import com.valronor.business.entity.CameraSelectEntity;

/**
 * 相机下的选择项单选监听
 */
public interface OnCameraSelectListener {

	void onCameraSelected(int lastSelectedItemIndex, CameraSelectEntity currCamera);

}
