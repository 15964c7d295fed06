package com.valronor.magicmirror.widget.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 歌词 view: the line being sung is drawn in the middle in the highlight colour and size, the
 * lines before and after it above and below in the other size.
 */
public class LrcView extends View implements ILrcView {
    List<LrcLine> rows;
    /**
     * Index in rows of the highlighted line.
     */
    int highlightRow;

    private int highLightColor;
    private int otherColor;
    private int highLightSize;
    private int otherSize;
    private float scalingFactor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        init();
    }

    @Override
    public void init() {
        highLightColor = Color.YELLOW;
        otherColor = Color.WHITE;
        highLightSize = 40;
        otherSize = 30;
        scalingFactor = 1f;
        highlightRow = 0;
    }

    @Override
    public void setLrcRows(List<LrcLine> rows) {
        this.rows = rows;
        highlightRow = 0;
        invalidate();
    }

    @Override
    public void setLrcScalingFactor(float factor) {
        scalingFactor = factor;
        invalidate();
    }

    /**
     * Highlights the last line that starts at or before progress (ms); before the first line
     * starts, the first line stays highlighted.
     */
    @Override
    public void seekTo(int progress, boolean fromUser, boolean smooth) {
        if (rows == null) {
            return;
        }
        int row = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).time <= progress) {
                row = i;
            }
        }
        if (row != highlightRow) {
            highlightRow = row;
            invalidate();
        }
    }

    /**
     * Back to the first line.
     */
    @Override
    public void reset() {
        highlightRow = 0;
        invalidate();
    }

    public void setHighLightLrcTextColor(int color) {
        highLightColor = color;
        invalidate();
    }

    public void setHighLightLrcTextSize(int size) {
        highLightSize = size;
        invalidate();
    }

    public void setOtherLrcTextSize(int size) {
        otherSize = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rows == null || rows.isEmpty()) {
            return;
        }
        float x = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float highSize = highLightSize * scalingFactor;
        float size = otherSize * scalingFactor;
        // Line pitch is the other size plus half of it as spacing.
        float pitch = size * 1.5f;

        paint.setColor(highLightColor);
        paint.setTextSize(highSize);
        canvas.drawText(rows.get(highlightRow).content, x, centerY, paint);

        paint.setColor(otherColor);
        paint.setTextSize(size);
        float y = centerY - (highSize + size) / 2 - size / 2;
        for (int i = highlightRow - 1; i >= 0 && y > 0; i--, y -= pitch) {
            canvas.drawText(rows.get(i).content, x, y, paint);
        }
        y = centerY + (highSize + size) / 2 + size / 2;
        for (int i = highlightRow + 1; i < rows.size() && y - size < getHeight(); i++, y += pitch) {
            canvas.drawText(rows.get(i).content, x, y, paint);
        }
    }
}
