package com.evmebex.widgets.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring chart of kills against deaths: the kill share is drawn in the accent colour, the death
 * share in grey, and the kill/death ratio is written in the middle.
 */
public class KillDeathPie extends View {

    private final Paint killPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float kills;
    private float deaths;
    private float ratio;
    private String label = "K/D";

    public KillDeathPie(Context context) {
        this(context, null);
    }

    public KillDeathPie(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KillDeathPie(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        killPaint.setStyle(Paint.Style.STROKE);
        killPaint.setStrokeWidth(8 * density);
        killPaint.setColor(0xFFFFB400);
        deathPaint.setStyle(Paint.Style.STROKE);
        deathPaint.setStrokeWidth(8 * density);
        deathPaint.setColor(0xFF4A4A4A);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(18 * density);
        textPaint.setFakeBoldText(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(0xFF999999);
        labelPaint.setTextSize(11 * density);
    }

    /** Kill and death counts; their shares decide the two arcs. */
    public void setPie(float kills, float deaths) {
        this.kills = Math.max(0, kills);
        this.deaths = Math.max(0, deaths);
        invalidate();
    }

    /** The kill/death ratio written in the middle. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = killPaint.getStrokeWidth();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = Math.min(w, h) / 2f - stroke / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float total = kills + deaths;
        if (total <= 0) {
            canvas.drawArc(oval, 0, 360, false, deathPaint);
        } else {
            float killSweep = 360f * kills / total;
            canvas.drawArc(oval, -90, killSweep, false, killPaint);
            canvas.drawArc(oval, -90 + killSweep, 360f - killSweep, false, deathPaint);
        }
        String text = String.format(java.util.Locale.US, "%.2f", ratio);
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2 - labelPaint.getTextSize() / 2, textPaint);
        if (label != null) {
            canvas.drawText(label, cx, cy + textPaint.getTextSize() / 2 + labelPaint.getTextSize() / 2, labelPaint);
        }
    }
}
