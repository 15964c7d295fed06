/*
 * Forwards every touch on the view to the list view's gestureDetector and returns whether the
 * detector consumed the event.
 */
package com.valronor.magicmirror.widget;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListTouchListener implements View.OnTouchListener {
	final HorizontalListView listView;

	HorizontalListTouchListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return listView.gestureDetector.onTouchEvent(event);
	}
}
