package com.evmebex.widgets.chart;

import java.io.Serializable;

/** One point of a chart: its value and the label shown for it on the x axis. */
public class ChartData implements Serializable {

    private float value;
    private String description;

    public ChartData() {
    }

    public ChartData(float value, String description) {
        this.value = value;
        this.description = description;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
