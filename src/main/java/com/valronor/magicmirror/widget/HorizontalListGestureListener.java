/*
 * Turns GestureDetector callbacks into HorizontalListView actions, reading and writing the list
 * view's package fields directly. Down and fling go straight back to the view. Long press and
 * confirmed single tap map the touch point to a child index and, unless touchBlocked is set,
 * report an adapter position to the item listeners. Scroll adds to nextScrollX and passes a
 * rounded delta to handleScrollDelta. Every callback except down and fling clears the pressed
 * child.
 */
package com.valronor.magicmirror.widget;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;

	HorizontalListGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return listView.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		listView.clearPressedChild();
		// A negative index means no child lies under the touch point, so nothing is reported.
		int index = listView.getChildIndex((int) e.getX(), (int) e.getY());
		if (index >= 0 && !listView.touchBlocked) {
			View view = listView.getChildAt(index);
			AdapterView.OnItemLongClickListener longClickListener = listView
					.getOnItemLongClickListener();
			if (longClickListener != null) {
				// Children are counted from the first visible item, so firstVisiblePosition 10 and
				// index 2 give adapter position 12.
				int position = listView.firstVisiblePosition + index;
				boolean consumed = longClickListener.onItemLongClick(listView, view, position,
						listView.adapter.getItemId(position));
				// Haptic feedback plays only when the listener returns true to consume the long
				// press.
				if (consumed)
					listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		listView.requestParentDisallowIntercept(true);
		listView.setCurrentScrollState(HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
		listView.clearPressedChild();
		// distanceX is GestureDetector's, which is positive when the finger moves left. The
		// accumulator truncates it while the delta is rounded, so the two can drift by under 1px
		// per event.
		listView.nextScrollX = listView.nextScrollX + (int) distanceX;
		int delta = Math.round(distanceX);
		listView.handleScrollDelta(delta);
		listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		listView.clearPressedChild();
		AdapterView.OnItemClickListener clickListener = listView.getOnItemClickListener();
		int index = listView.getChildIndex((int) e.getX(), (int) e.getY());
		// An item click ends handling with true; no item hit, touchBlocked, or a missing item
		// listener falls through below.
		if (index >= 0 && !listView.touchBlocked) {
			View view = listView.getChildAt(index);
			int position = listView.firstVisiblePosition + index;
			if (clickListener != null) {
				clickListener.onItemClick(listView, view, position, listView.adapter.getItemId(position));
				return true;
			}
		}
		// The view-level click listener fires, and false is returned, whenever no item listener
		// took the tap and touch is not blocked.
		if (listView.onClickListener != null && !listView.touchBlocked)
			listView.onClickListener.onClick(listView);
		return false;
	}
}
