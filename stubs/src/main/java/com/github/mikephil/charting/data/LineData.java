/* Stand-in for MPAndroidChart (not served): the lines of a line chart; a(boolean) draws their values. */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {

    private final List<LineDataSet> dataSets;
    private boolean drawValues = true;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public void a(boolean drawValues) {
        this.drawValues = drawValues;
    }
}
