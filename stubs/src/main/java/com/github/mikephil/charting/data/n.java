/* Stand-in for MPAndroidChart (not served): the data of a radar chart under its obfuscated name data.n. a(float) value text size, b(int) value colour, a(boolean) draw values. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.d.b.j;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class n {

    private final List<j> dataSets;
    private float valueTextSize;
    private int valueTextColor;
    private boolean drawValues = true;

    public n(List<j> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public n(j... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public void a(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void b(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void a(boolean drawValues) {
        this.drawValues = drawValues;
    }
}
