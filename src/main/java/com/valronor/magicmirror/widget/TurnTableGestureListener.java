/*
 * Turns vertical drags into rotation of TurnTableView. Each scroll adds a quarter of the negated
 * vertical distance to rotationAngle, so dragging down 20px adds 5, and then requests a redraw.
 */
package com.valronor.magicmirror.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 
 * 负责处理触摸事件
 * 
 */
final class TurnTableGestureListener extends GestureDetector.SimpleOnGestureListener {
	final TurnTableView turnTable;

	TurnTableGestureListener(TurnTableView turnTable) {
		this.turnTable = turnTable;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		turnTable.rotationAngle += -distanceY / 4;
		turnTable.postInvalidate();
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

}
