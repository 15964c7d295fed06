package com.valronor.magicmirror.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 
 * 转盘缩放动画
 * 
 */
final class TurnTableAnimation extends Animation {
	final TurnTableView turnTable;
	private boolean grow;

	public TurnTableAnimation(TurnTableView turnTable, boolean grow) {
		this.turnTable = turnTable;
		this.grow = grow;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// Growing goes from baseSize to 1.4x; otherwise it shrinks from 1.4x back to baseSize.
		// With baseSize 100 at t = 0.5, these give 120 and 140 / 1.2 = 116.
		if (grow) {
			turnTable.currentSize = (int) (turnTable.baseSize * (interpolatedTime * 0.4 + 1));
		} else {
			turnTable.currentSize = (int) (turnTable.baseSize * 1.4 / (interpolatedTime * 0.4 + 1));
		}
		turnTable.postInvalidate();
	}
}
