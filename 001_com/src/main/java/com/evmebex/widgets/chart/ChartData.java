package com.evmebex.widgets.chart;

public class ChartData {
}
