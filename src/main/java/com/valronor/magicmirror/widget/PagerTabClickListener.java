/*
 * A click listener built per tab with its index; a click selects that page in the strip's pager.
 */
package com.valronor.magicmirror.widget;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	final int index;

	PagerTabClickListener(PagerSlidingTabStrip strip, int index) {
		this.strip = strip;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		strip.pager.setCurrentItem(index);
	}
}
