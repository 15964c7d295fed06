/*
 * Draws a light grey disc of diameter currentSize in the middle of the view, rotated by
 * rotationAngle, with a dark dot near its rim as the marker. onTouchEvent starts a 200 ms
 * TurnTableAnimation on each down and up, passing true for down, and passes every event on to a
 * gesture detector built on TurnTableGestureListener. baseSize, currentSize and rotationAngle are
 * package-private.
 */
package com.valronor.magicmirror.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 转盘: a disc with a marker that vertical drags turn. It grows to 1.4 times its size while
 * touched and shrinks back when let go.
 */
public class TurnTableView extends View {
	int baseSize;
	int currentSize;
	float rotationAngle;

	private final GestureDetector gestureDetector;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TurnTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new TurnTableGestureListener(this));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Runs on every size change, so the disc follows the view: a 280-pixel square gives
		// baseSize 200, and 1.4 times that is 280.
		super.onSizeChanged(w, h, oldw, oldh);
		// Leaves room for the grown size.
		baseSize = (int) (Math.min(w, h) / 1.4);
		currentSize = baseSize;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
			TurnTableAnimation animation = new TurnTableAnimation(this, action == MotionEvent.ACTION_DOWN);
			animation.setDuration(200);
			startAnimation(animation);
		}
		gestureDetector.onTouchEvent(event);
		// Claiming the down event keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = currentSize / 2f;
		canvas.save();
		// Moving the origin to the centre makes the rotation below turn the disc about its centre.
		canvas.translate(getWidth() / 2f, getHeight() / 2f);
		canvas.rotate(rotationAngle);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(0, 0, radius, paint);
		paint.setColor(Color.DKGRAY);
		// The marker is 0.8 of the radius above the centre and 0.1 of the radius in size; since it
		// is drawn after the rotation, it moves round as rotationAngle changes.
		canvas.drawCircle(0, -radius * 0.8f, radius * 0.1f, paint);
		canvas.restore();
	}
}
