package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar filled to a percentage (0 to 100) over a light track.
 */
public class MaskProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maskProgress;

    public MaskProgressBar(Context context) {
        this(context, null);
    }

    public MaskProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        maskPaint.setColor(Color.parseColor("#FFC107"));
    }

    public int getMaskProgress() {
        return maskProgress;
    }

    public void setMaskProgress(int progress) {
        maskProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        canvas.drawRect(0, 0, getWidth() * maskProgress / 100f, getHeight(), maskPaint);
    }
}
