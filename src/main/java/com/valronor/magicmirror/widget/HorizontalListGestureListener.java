package com.valronor.magicmirror.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;

	HorizontalListGestureListener(HorizontalListView horizontallistview) {
		listView = horizontallistview;
	}

	@Override
	public boolean onDown(MotionEvent motionevent) {
		return listView.onDown(motionevent);
	}

	@Override
	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1,
			float f, float f1) {
		return listView.onFling(motionevent, motionevent1, f, f1);
	}

	@Override
	public void onLongPress(MotionEvent motionevent) {
		listView.clearPressedChild();
		// A negative index means the press hit no child.
		int i = listView.getChildIndex((int) motionevent.getX(), (int) motionevent.getY());
		if (i >= 0 && !listView.touchBlocked) {
			View view = listView.getChildAt(i);
			AdapterView.OnItemLongClickListener onitemlongclicklistener = listView
					.getOnItemLongClickListener();
			if (onitemlongclicklistener != null) {
				// Converts a visible-child index to an adapter position: first visible 10 and
				// child 2 give 12.
				int j = listView.firstVisiblePosition + i;
				boolean flag = onitemlongclicklistener.onItemLongClick(listView, view, j,
						listView.adapter.getItemId(j));
				// Haptic feedback plays only when the listener reports it consumed the long press.
				if (flag)
					listView.performHapticFeedback(0);
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1,
			float f, float f1) {
		listView.requestParentDisallowIntercept(true);
		listView.setCurrentScrollState(HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
		listView.clearPressedChild();
		// f is GestureDetector's distanceX, which is positive when the finger moves left. The
		// accumulator truncates it while the delta is rounded, so the two can drift by under 1px
		// per event.
		listView.nextScrollX = listView.nextScrollX + (int) f;
		int i = Math.round(f);
		listView.handleScrollDelta(i);
		listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent motionevent) {
		listView.clearPressedChild();
		AdapterView.OnItemClickListener onitemclicklistener = listView.getOnItemClickListener();
		int i = listView.getChildIndex((int) motionevent.getX(), (int) motionevent.getY());
		if (i >= 0 && !listView.touchBlocked) {
			View view = listView.getChildAt(i);
			int j = listView.firstVisiblePosition + i;
			// An item listener takes the tap. Without one, or on a miss, the view-level click
			// listener runs instead, and false is returned.
			if (onitemclicklistener != null) {
				onitemclicklistener.onItemClick(listView, view, j, listView.adapter.getItemId(j));
				return true;
			}
		}
		if (listView.onClickListener != null && !listView.touchBlocked)
			listView.onClickListener.onClick(listView);
		return false;
	}
}
