package com.valronor.magicmirror.widget;

import android.view.ViewTreeObserver;

/**
 * Once the new tabs are laid out (scrollToChild needs their positions), selects the middle tab
 * and stops listening.
 */
class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SlidingSwitchView switchView;

	TabLayoutListener(SlidingSwitchView switchView) {
		this.switchView = switchView;
	}

	@Override
	public void onGlobalLayout() {
		switchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		switchView.scrollToChild(switchView.getMiddleIndex());
	}
}
