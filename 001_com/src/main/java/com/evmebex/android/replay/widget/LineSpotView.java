/*
 * Draws a horizontal divider with a filled dot at each end, placed inside the view's left, top and
 * right padding. Radius and line width default to resource dimensions and the colour to a gray
 * resource. XML attributes may override any of them, and init then fixes all three into one Paint
 * that onDraw reuses on every frame.
 */
package com.evmebex.android.replay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;

public class LineSpotView extends View {

    private Context mContext;
    /**
     * Read when the field is initialised, before the constructor body, so attribute parsing has a
     * default to fall back on.
     */
    private int paintColor = ResUtil.getColor(R.color.lyg_color_gray_9);
    private float radius;
    private float lineH;
    private Paint mPaint;

    public LineSpotView(Context context) {
        this(context, null);
    }

    public LineSpotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineSpotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default line width is half of one padding unit. These values remain when attrs is null
        // or an attribute is absent.
        radius = ResUtil.getDimens(context, R.dimen.lyg_padding_2);
        lineH = ResUtil.getDimens(context, R.dimen.lyg_padding_1) / 2;
        if (null != attrs) {
            // Index 0 is read as the colour, 1 as the line width and 2 as the radius.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineSpotView);
            paintColor = typedArray.getColor(0,
                    paintColor);
            radius = typedArray.getDimension(2, radius);
            lineH = typedArray.getDimension(1, lineH);
            // The array must not be read after recycle, so every value is copied out first.
            typedArray.recycle();
        }
        // Called after attribute parsing so the paint gets the final colour and width.
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(paintColor);
        // Stroke width affects only the line; the circles use the paint's default fill style.
        mPaint.setStrokeWidth(lineH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Height is not used; everything hangs from the top padding. With radius 4, all padding 0,
        // width 100 and line width 2, the dots are centred at x 4 and x 96, and the line runs from
        // x 8 to x 92 at y (8 - 2) / 2 = 3.
        final int width = getWidth();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        final int paddingRight = getPaddingRight();
        final int paddingLeft = getPaddingLeft();

        //绘制左点
        //开始坐标点
        canvas.drawCircle(paddingLeft + radius, paddingTop + radius, radius, mPaint);
        //绘制线
        canvas.drawLine(radius * 2 + paddingLeft, (radius * 2 - lineH) / 2 + paddingTop, width - radius * 2 - paddingRight, (radius * 2 - lineH) / 2 + paddingTop, mPaint);
        //开些坐标结束点
        canvas.drawCircle(width - radius - paddingRight, paddingTop + radius, radius, mPaint);

    }
}
