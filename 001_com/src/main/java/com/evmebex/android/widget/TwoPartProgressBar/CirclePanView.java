/*
 * Draws a round badge centred in the view, in three layers: a white disc whose radius is half the
 * shorter side, a disc in backColor inset by padding, and a white outline ring inset further
 * inside that disc. The view size is captured in onLayout and read in onDraw, so the circles take
 * their size from the most recent layout pass.
 */
package com.evmebex.android.widget.TwoPartProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CirclePanView extends View {
    private Paint whitePaint;
    private Paint colorPaint;
    private Paint strokePaint;
    private float viewWidth;
    private float viewHeight;
    private float padding;
    private float strokeWidth;
    /**
     * Extra inset in raw pixels, not dp, added to padding when placing the ring inside the
     * coloured disc.
     */
    private float  ringInset;
    private int backColor;

    public CirclePanView(Context context) {
        super(context);
        initPaints(context);
    }

    public CirclePanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public CirclePanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        // Both sizes are converted from dp once, using the density of the constructing context.
        this.padding = dpToPx(context,2);
        this.strokeWidth = dpToPx(context,2);
        this.ringInset= 1;
        this.whitePaint = new Paint();
        this.whitePaint.setAntiAlias(true);
        this.whitePaint.setStyle(Paint.Style.FILL);
        this.whitePaint.setColor(Color.WHITE);
        this.colorPaint = new Paint();
        this.colorPaint.setAntiAlias(true);
        this.colorPaint.setStyle(Paint.Style.FILL);
        this.backColor = Color.parseColor("#009E89");
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(Color.WHITE);
    }
    public int dpToPx(Context context, float dp) {
         // Adding 0.5 before truncation rounds to the nearest pixel: 2 dp at density 2.75 gives
         // 5.5 + 0.5 = 6 px.
         return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerx = viewWidth / 2;
        float centery = viewHeight / 2;
        // The shorter half-dimension becomes the radius, so the white disc fits both ways in a
        // non-square view.
        float radius = centerx > centery ? centery : centerx;
        float colorRadius = radius - padding;
        canvas.drawCircle(centerx, centery, radius, whitePaint);
        colorPaint.setColor(backColor);
        canvas.drawCircle(centerx, centery, colorRadius, colorPaint);
        strokePaint.setStrokeWidth(strokeWidth);
        // Example: for a 100 x 60 px view at density 2, padding is 4, so radius = 30 and
        // colorRadius = 26. The ring's box then spans 50 ± 21 by 30 ± 21, giving a ring of radius
        // 21 inside the coloured disc.
        RectF oval = new RectF(centerx - colorRadius+padding+ringInset,
                centery - colorRadius+padding+ringInset,
                centerx + colorRadius-padding-ringInset,
                centery + colorRadius-padding-ringInset);
        canvas.drawArc(oval,0,360,false,strokePaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
    }
    public void setBackColor(int backColor){
        // The new colour is used at the next draw; this setter does not call invalidate itself.
        this.backColor = backColor;
    }
}
