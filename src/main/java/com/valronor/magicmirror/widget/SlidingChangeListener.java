/*
 * Callback that receives the zero-based list position selected in SlidingSwitchView.
 */
package com.valronor.magicmirror.widget;

public interface SlidingChangeListener {
		
		/**
		 * 滑动选中position时回调
		 */
		public void onSlidingSelected(int position);
	}
