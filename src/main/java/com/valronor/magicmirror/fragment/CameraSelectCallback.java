package com.valronor.magicmirror.fragment;

import com.valronor.business.entity.CameraSelectEntity;

/**
 * Single callback that receives the picked camera select entity.
 */
public interface CameraSelectCallback {
  void onSelected(CameraSelectEntity entity);
}
