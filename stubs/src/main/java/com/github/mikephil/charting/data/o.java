/* Stand-in for MPAndroidChart (not served): a radar data set under its obfuscated name data.o. h(int) fill colour, e(boolean) filled,
 * i(int) fill alpha, d(float) line width, b(boolean) values; d, h, f, g and c(boolean) switch highlight drawing. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.d.b.j;

import java.util.List;

public class o extends DataSet<RadarEntry> implements j {

    private int fillColor;
    private boolean drawFilled;
    private int fillAlpha;
    private float lineWidth;
    private boolean drawValues = true;
    private boolean highlightCircle;
    private boolean highlightEnabled = true;
    private boolean verticalHighlight = true;
    private boolean horizontalHighlight = true;
    private boolean drawIcons = true;

    public o(List<RadarEntry> entries, String label) {
        super(entries, label);
    }

    public void h(int fillColor) {
        this.fillColor = fillColor;
    }

    public void e(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void i(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void d(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void b(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void d(boolean highlightCircle) {
        this.highlightCircle = highlightCircle;
    }

    public void h(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public void f(boolean verticalHighlight) {
        this.verticalHighlight = verticalHighlight;
    }

    public void g(boolean horizontalHighlight) {
        this.horizontalHighlight = horizontalHighlight;
    }

    public void c(boolean drawIcons) {
        this.drawIcons = drawIcons;
    }
}
