/*
 * Displays text like a normal text view and then draws a horizontal line across its vertical
 * middle, in the default text color read when the view is built.
 */
package com.evmebex.android.replay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LineTextView extends AppCompatTextView {
    private Paint linePaint;

    public LineTextView(Context context) {
        this(context, null);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context.getTheme();
        linePaint = new Paint();
        // The color is read once here, so a later setTextColor changes the text but not the line.
        linePaint.setColor(getTextColors().getDefaultColor());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the line over the text; the y value uses integer division, so a
        // height of 41 px draws the line at y = 20.
        super.dispatchDraw(canvas);
        // horizontal line through the vertical middle, in the view's own coordinates
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, linePaint);
    }
}
