package com.valronor.magicmirror.widget;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListTouchListener implements View.OnTouchListener {
	final HorizontalListView listView;

	HorizontalListTouchListener(HorizontalListView horizontallistview) {
		listView = horizontallistview;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// Every touch goes to the gesture detector, and its result decides whether the event is
		// consumed.
		return listView.gestureDetector.onTouchEvent(motionevent);
	}
}
