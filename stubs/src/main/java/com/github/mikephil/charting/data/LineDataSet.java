/* Stand-in for MPAndroidChart (not served): one line. b(boolean) cubic curve, d(boolean) circles, a(boolean) values,
 * d(float) circle radius, c(float) line width, g/h(int) circle/fill colour, e(boolean) filled, a(Drawable) fill. */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    private boolean cubic;
    private boolean drawCircles = true;
    private boolean drawValues = true;
    private float circleRadius;
    private float lineWidth;
    private int circleColor;
    private int fillColor;
    private boolean drawFilled;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void b(boolean cubic) {
        this.cubic = cubic;
    }

    public void d(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void a(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void d(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void c(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void g(int circleColor) {
        this.circleColor = circleColor;
    }

    public void h(int fillColor) {
        this.fillColor = fillColor;
    }

    public void e(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void a(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }
}
