/* Stand-in for MPAndroidChart (not served): the entries of one line or shape; b(int) sets its colour. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends Entry> {

    protected final List<T> entries;
    protected final String label;
    protected int color;

    public DataSet(List<T> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<T>();
        this.label = label;
    }

    public void b(int color) {
        this.color = color;
    }
}
