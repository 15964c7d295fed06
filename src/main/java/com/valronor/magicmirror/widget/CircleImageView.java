/*
 * Draws the view's drawable as a circle by painting a BitmapShader through drawCircle rather than
 * clipping the canvas. onDraw turns the drawable into a bitmap and shader only when getDrawable
 * returns a different object from the last frame, and it tracks that object in shadedDrawable.
 * Every frame then recomputes the centre, both radii and the shader matrix from the current size,
 * padding and border width. The border fields come from XML attributes or the setters, and each
 * setter invalidates so that the next onDraw uses the new value.
 */
package com.valronor.magicmirror.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valronor.magicmirror.R;

/**
 * 圆形头像: the image, cropped to fill the largest centred circle, inside a ring of the border
 * colour. With border overlay the image also runs under the ring; the fill colour shows behind
 * transparent parts of the image.
 */
public class CircleImageView extends ImageView {
	/**
	 * Stroke width in pixels. The ring is centred on borderRadius, so half of it lies inside that
	 * radius and half outside.
	 */
	private int borderWidth;
	private int borderColor = Color.BLACK;
	/**
	 * When true, the image reaches the ring's outer edge instead of stopping at its inner edge.
	 */
	private boolean borderOverlay;
	private int fillColor = Color.TRANSPARENT;

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	/**
	 * The drawable that bitmap and the shader were made from, compared by identity to spot a new
	 * image.
	 */
	private Drawable shadedDrawable;
	private Bitmap bitmap;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
		borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK);
		borderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
		fillColor = a.getColor(R.styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT);
		a.recycle();
		// STROKE makes drawCircle paint only the ring, not a filled disc.
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		// A redraw is enough because onDraw derives the radii from borderWidth and the view's size
		// does not change.
		invalidate();
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		invalidate();
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no size of their own (colours) become a 2x2 bitmap.
		int w = Math.max(drawable.getIntrinsicWidth(), 2);
		int h = Math.max(drawable.getIntrinsicHeight(), 2);
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		// Puts the ring's outer edge on the content box: a width of 100, height of 80 and
		// borderWidth of 10 give borderRadius (80 - 10) / 2 = 35, so the outer edge is at 40.
		float borderRadius = (Math.min(width, height) - borderWidth) / 2f;
		// Continuing the example, without overlay the image radius is 35 - 5 = 30, the ring's
		// inner edge; with overlay it is 35 + 5 = 40.
		float imageRadius = borderOverlay ? borderRadius + borderWidth / 2f : borderRadius - borderWidth / 2f;

		if (fillColor != Color.TRANSPARENT) {
			fillPaint.setColor(fillColor);
			canvas.drawCircle(cx, cy, imageRadius, fillPaint);
		}
		Drawable drawable = getDrawable();
		// Identity check: the same drawable object, even with changed content, keeps the bitmap
		// made from it.
		if (drawable != shadedDrawable) {
			shadedDrawable = drawable;
			bitmap = drawable == null ? null : toBitmap(drawable);
			bitmapPaint.setShader(bitmap == null ? null
					: new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
		// A border as wide as the content leaves imageRadius at or below zero, and then no image
		// is drawn.
		if (bitmap != null && imageRadius > 0) {
			// Centre-crop the bitmap onto the circle's square.
			float scale = 2 * imageRadius / Math.min(bitmap.getWidth(), bitmap.getHeight());
			// The shorter side is scaled to the diameter and the longer side overflows, so the
			// circle cuts it off. A 200x100 bitmap with imageRadius 30 gets scale 0.6 and becomes
			// 120x60.
			shaderMatrix.setScale(scale, scale);
			// Centres the scaled bitmap on (cx, cy).
			shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
			bitmapPaint.getShader().setLocalMatrix(shaderMatrix);
			canvas.drawCircle(cx, cy, imageRadius, bitmapPaint);
		}
		// The ring is drawn last, so with overlay it covers the image's rim.
		if (borderWidth > 0) {
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderWidth);
			canvas.drawCircle(cx, cy, borderRadius, borderPaint);
		}
	}
}
