/*
 * Keeps PagerSlidingTabStrip in step with its ViewPager. Scroll progress is stored on the strip
 * and turned into a tab scroll and a redraw, and idle snaps to the current item. Every callback is
 * then forwarded to delegatePageListener when one is set.
 */
package com.valronor.magicmirror.widget;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
	final PagerSlidingTabStrip strip;

	PagerPageChangeListener(PagerSlidingTabStrip strip) {
		this.strip = strip;
	}

	@Override
	public void onPageSelected(int position) {
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		strip.currentPosition = position;
		strip.currentPositionOffset = positionOffset;

		// The fractional offset becomes pixels of the current tab's width, so offset 0.25 on a
		// 120px tab scrolls by 30.
		strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));
		strip.invalidate();

		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// When the pager is idle, the strip snaps back to the pager's current item with no offset.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			strip.scrollToChild(strip.pager.getCurrentItem(), 0);
		}

		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageScrollStateChanged(state);
		}
	}
}
