/* Stand-in for MPAndroidChart (not served): the axis base under its obfuscated name components.a. a(int) grid colour,
 * a(boolean) grid lines, b(boolean) labels, a/b(float) minimum/maximum, s() keep that range, label count and formatters. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.b.d;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class a extends ComponentBase {

    protected int gridColor;
    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected float axisMinimum;
    protected float axisMaximum;
    protected boolean customRange;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected IAxisValueFormatter valueFormatter;
    protected d labelFormatter;

    public void a(int gridColor) {
        this.gridColor = gridColor;
    }

    public void a(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void b(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void a(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public void b(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    /** Uses the set minimum and maximum as the axis range. */
    public void s() {
        customRange = true;
    }

    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public void a(int count, boolean force) {
        setLabelCount(count, force);
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void a(IAxisValueFormatter formatter) {
        setValueFormatter(formatter);
    }

    public void a(d formatter) {
        this.labelFormatter = formatter;
    }
}
