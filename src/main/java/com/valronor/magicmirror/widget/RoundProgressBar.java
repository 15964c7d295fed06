/*
 * Draws a circular progress indicator: an optional thin outer ring, a thicker arc from the top
 * whose sweep is progress over max, and a filled square at the centre. All three use roundColor
 * and one shared Paint. Only setProgress triggers a redraw; the other setters store values that
 * show at the next draw.
 */
package com.valronor.magicmirror.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.utils.DensityUtils;

/**
 * 类描述：圆形进度条，可设置是否显示大圆及最大进度
 * 
 */
public class RoundProgressBar extends View {

	private int roundColor = getResources().getColor(R.color.text_highlight);// 进度条颜色

	private int bigRoundWidth = DensityUtils.dipToPx(getContext(), 1);// 大圆线宽
	private int roundWidth = DensityUtils.dipToPx(getContext(), 4);// 进度条线宽
	private int dotSize = DensityUtils.dipToPx(getContext(), 4);// 中心方块尺寸
	private long max = 100;// 默认最大100

	private long progress = 50;// 当前进度值
	private boolean showBigRound = true;// 是否显示底下圆环

	private Paint paint = new Paint();

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true); // 消除锯齿
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setDither(true); // 防抖动
	}

	public long getMax() {
		return max;
	}

	public long getProgress() {
		return progress;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centreX = getWidth() / 2; // 获取圆心的x坐标
		int centreY = getHeight() / 2; // 获取圆心的y坐标
		// Radius comes from the width alone, inset by half the ring stroke so the stroke stays
		// inside; a 100px-wide view with a 3px ring gives 49.
		int radius = centreX - bigRoundWidth / 2; // 圆环的半径;
		// The arc is inset by a further half of its own stroke, so a 12px stroke puts it at 43.
		int arcRadius = radius - roundWidth / 2;
		if (showBigRound) {
			paint.setColor(roundColor); // 设置圆环的颜色
			paint.setStyle(Paint.Style.STROKE); // 设置空心
			paint.setStrokeWidth(bigRoundWidth); // 设置圆环的宽度
			canvas.drawCircle(centreX, centreY, radius, paint); // 画出圆环
		}

		/** 画圆弧 ，画圆环的进度 */
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(roundColor); // 设置进度的颜色
		paint.setStyle(Paint.Style.STROKE);
		RectF oval = new RectF(centreX - arcRadius, centreY - arcRadius, centreX + arcRadius, centreY + arcRadius); // 用于定义的圆弧的形状和大小的界限
		// Sweep uses long integer division and starts at -90 degrees, the top; progress 50 of 100
		// gives 180 degrees and 1 of 7 gives 51.
		canvas.drawArc(oval, -90, (360 * progress) / max, false, paint); // 根据进度画圆弧
		/** 画中心方块 */
		paint.setStyle(Paint.Style.FILL);
		// The square reaches dotSize on each side of the centre, so it is twice dotSize wide, and
		// it is solid because the style was switched to FILL.
		canvas.drawRect(centreX - dotSize, centreY - dotSize, centreX + dotSize, centreY + dotSize, paint);

	}

	public void setIsShowBigRound(boolean showBigRound) {
		this.showBigRound = showBigRound;
	}

	public void setMax(long max) {
		this.max = max;
	}

	public void setProgress(long progress) {
		this.progress = progress;
		this.invalidate();
	}

	public void setRoundColor(int roundColor) {
		this.roundColor = roundColor;
	}
}
