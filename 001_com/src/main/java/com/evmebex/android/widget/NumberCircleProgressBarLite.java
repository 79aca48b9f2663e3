/*
 * Draws a filled pie sector that grows clockwise from the top to show a progress value from 0 to
 * 100. setProgress starts a background thread that raises the drawn value from 0 in steps of 2
 * every 100 ms, then snaps it to the target and asks for a redraw after each change. onDraw turns
 * that value into a sweep angle. The object's monitor guards the shared progress fields, and a
 * newer setProgress call makes older animation threads stop.
 */
package com.evmebex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evmebex.android.R;

public class NumberCircleProgressBarLite extends View {
    /**
     * Current progress, can not exceed the max progress.
     */
    private int mProgress = 0;
    /**
     * The value actually drawn; it lags behind mProgress while the animation thread runs.
     */
    private float mCurProgress = 0.0f;
    /**
     * The only animation thread allowed to keep running; a thread that finds itself replaced here
     * exits.
     */
    private Thread mAnimThread;
    private Paint mSectorPaint;
    //center coordinate
    private float centerX = 0.0f;
    private float centerY = 0.0f;
    //Default completed part color
    private final int DEFAULT_REACHED_COLOR = Color.rgb(66, 145, 241);

    //扇形区域
    private RectF mCircleRectF = null;
    /**
     * The color of the reached bar.
     */
    private int mReachedBarColor;

    //Default circle dimensions
    private final float DEFAULT_CIRCLE_RADIUS = dp2px(40.5F);
    /**
     * The radius of the circle.
     */
    private float mCircleRadius;

    public NumberCircleProgressBarLite(Context context) {
        this(context, null);
    }

    public NumberCircleProgressBarLite(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.numberProgressBarStyle);
    }

    public NumberCircleProgressBarLite(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.NumberCircleProgressBar, defStyleAttr, 0);
        try {
            // Radius and color come from the NumberCircleProgressBar styleable at indices 6 and 3,
            // falling back to the defaults. An in-range initial progress at index 0 already starts
            // the animation.
            mCircleRadius = attributes.getDimension(6, DEFAULT_CIRCLE_RADIUS);
            mReachedBarColor = attributes.getColor(3, DEFAULT_REACHED_COLOR);
            setProgress(attributes.getInt(0, 0));
        } finally {
            attributes.recycle();
        }

        // The paint reads mReachedBarColor, so it has to be built after the attributes are read.
        initializePainters();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounding square is computed once, on the first draw, and then reused, so it reflects
        // the size and padding at that moment.
        if(mCircleRectF == null) {
            calculateCircleCenter();
            calculateDrawRectF();
        }

        // Starting at -90 degrees puts the origin at the top, and 3.6 degrees per unit maps 100 to
        // a full circle; for example, 25 gives 90 degrees. With useCenter set to true, a pie slice
        // is filled rather than an arc stroked.
        canvas.drawArc(mCircleRectF, -90F, 3.6F * mCurProgress, true, mSectorPaint);
    }

    /**
     * Calculate the center of the circle.
     */
    private void calculateCircleCenter() {
        float w = (float) (getWidth() - getPaddingLeft() - getPaddingRight());
        centerX = w / 2.0f + (float) getPaddingLeft();
        float h = (float) (getHeight() - getPaddingTop() - getPaddingBottom());
        centerY = h / 2.0f + (float) getPaddingTop();
    }

    /**
     * 计算扇形区域
     */
    private void calculateDrawRectF() {
        mCircleRectF = new RectF();
        mCircleRectF.left = centerX - mCircleRadius; // 左上角的x,坐标
        mCircleRectF.top = centerY - mCircleRadius; // 左上角的y坐标
        mCircleRectF.right = centerX + mCircleRadius;// 右下角的x坐标
        mCircleRectF.bottom = centerY + mCircleRadius;// 右下角的y坐标
    }

    /**
     * Initialize the {@link Paint} objects used to draw the circle mSectorPaint.
     */
    private void initializePainters() {
        mSectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSectorPaint.setStyle(Paint.Style.FILL);
        mSectorPaint.setColor(mReachedBarColor);
    }

    /**
     * @return The current progress.
     */
    public int getProgress() {
        return mProgress;
    }

    /**
     * Set the progress to a specific value.
     */
    public void setProgress(final int Progress) {
        // Values outside 0..100 are ignored and leave the current state unchanged.
        if (Progress <= 100 && Progress >= 0) {
          synchronized (this) {
            //Resets the progress back to 0.
            mCurProgress = 0;
            this.mProgress = Progress;

            (mAnimThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each pass adds 2 under the lock while the drawn value is below the target
                    // minus 2, then sleeps 100 ms; a target of 7 draws 2, 4 and 6, then the final
                    // 7. Checking mAnimThread inside the lock lets a newer call end this loop.
                    while (true) {
                        synchronized (NumberCircleProgressBarLite.this) {
                            if (mAnimThread != Thread.currentThread()) return;
                            if (!(mCurProgress < mProgress - 2)) break;
                            mCurProgress += 2;
                        }
                        postInvalidate();
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            //ignore
                        }
                    }
                    // The last step sets the exact target, which covers odd targets and targets
                    // below 3, such as 0 or 1, that the loop never reaches.
                    synchronized (NumberCircleProgressBarLite.this) {
                        if (mAnimThread != Thread.currentThread()) return;
                        mCurProgress = mProgress;
                    }
                    postInvalidate();
                }
            })).start();
          }
        }
    }
    //dp to px
    public float dp2px(float dp) {
        // Scales by screen density, adds 0.5 and returns a float; at density 2, 40.5 dp gives
        // 81.5.
        float scale = this.getResources().getDisplayMetrics().density;
        return  dp * scale + 0.5F;
    }


}
