/*
 * Shows the chart from PUBGChart above a row of up to five labelled values, one row per list item.
 * setPUBGData first hands the list to the inner chart and then fills the rows. This order matters
 * because the row of the largest value is read from the chart's getMaxIndex, which setChartData
 * computes. init binds the five rows into index-aligned arrays so that row i shows item i.
 */
package com.evmebex.widgets.chart;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.widgets.R;

import java.util.List;

public class PUBGChartExt extends LinearLayout {

    /**
     * Equals PUBGChart's cap, so both show the same first five items.
     */
    private static final int MAX = 5;

    public PUBGChartExt(Context context) {
        super(context);
        init();
    }

    public PUBGChartExt(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PUBGChartExt(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PUBGChartExt(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    TextView tvValue4;
    TextView tvDate4;
    View layout4;
    TextView tvValue3;
    TextView tvDate3;
    View layout3;
    TextView tvValue2;
    TextView tvDate2;
    View layout2;
    TextView tvValue1;
    TextView tvDate1;
    View layout1;
    TextView tvValue0;
    TextView tvDate0;
    View layout0;
    PUBGChart chart;

    /**
     * Filled by init in index order; each array holds exactly MAX slots.
     */
    View[] layouts = new View[MAX];
    TextView[] tvDates = new TextView[MAX];
    TextView[] tvValues = new TextView[MAX];

    public void setPUBGData(List<ChartData> chartData){
        // A null or empty list hides the widget without touching the chart or the rows.
        if (chartData != null && chartData.size() > 0){
            setVisibility(VISIBLE);
            chart.setChartData(chartData);
            setTitle(chartData);
        }else {
            setVisibility(GONE);
        }
    }



    private void setTitle(List<ChartData> chartData){

        // If any row is missing from the inflated layout, the rows are left unchanged.
        if (layout0 == null || layout1 == null || layout2 == null || layout3 == null || layout4 == null){
            return;
        }

        // All rows are hidden first so that a shorter list leaves no rows from an earlier call
        // visible.
        layout0.setVisibility(GONE);
        layout1.setVisibility(GONE);
        layout2.setVisibility(GONE);
        layout3.setVisibility(GONE);
        layout4.setVisibility(GONE);

        for (int i=0;i<chartData.size() && i< MAX;i++){
            ChartData data = chartData.get(i);

            // A null item keeps its row hidden.
            if (data == null){
                continue;
            }

            layouts[i].setVisibility(VISIBLE);
            tvDates[i].setText(data.getDescription());
            // Every shown value is reset to white before the largest one is recolored, so an
            // earlier highlight does not linger.
            tvValues[i].setTextColor(0xffffffff);
            // The value is truncated toward zero: 7.9 shows as 7 and -2.5 as -2.
            tvValues[i].setText(String.valueOf((int)data.getValue()));
        }

        // The index comes from the chart's last setChartData and stays below MAX, so it fits the
        // arrays; -1 means no positive value has been seen.
        if (chart.getMaxIndex() >= 0) {
            tvValues[chart.getMaxIndex()].setTextColor(getResources().getColor(R.color.color_0));
        }
    }

    private void init() {

        // Inflation comes first so the findViewById lookups below can resolve, and the chart id
        // must be a PUBGChart for the cast to succeed.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_chart_pubg_ext, this,true);
        tvValue4 = (TextView) findViewById(R.id.tvValue4);
        tvDate4 = (TextView) findViewById(R.id.tvDate4);
        layout4 = findViewById(R.id.layout4);

        tvValue3 = (TextView) findViewById(R.id.tvValue3);
        tvDate3 = (TextView) findViewById(R.id.tvDate3);
        layout3 = findViewById(R.id.layout3);

        tvValue2 = (TextView) findViewById(R.id.tvValue2);
        tvDate2 = (TextView) findViewById(R.id.tvDate2);
        layout2 = findViewById(R.id.layout2);

        tvValue1 = (TextView) findViewById(R.id.tvValue1);
        tvDate1 = (TextView) findViewById(R.id.tvDate1);
        layout1 = findViewById(R.id.layout1);

        tvValue0 = (TextView) findViewById(R.id.tvValue0);
        tvDate0 = (TextView) findViewById(R.id.tvDate0);
        layout0 = findViewById(R.id.layout0);

        chart = (PUBGChart) findViewById(R.id.chart);

        // Slot i of each array holds the views whose ids end in i, matching list position i.
        layouts[0] = layout0;
        layouts[1] = layout1;
        layouts[2] = layout2;
        layouts[3] = layout3;
        layouts[4] = layout4;

        tvDates[0] = tvDate0;
        tvDates[1] = tvDate1;
        tvDates[2] = tvDate2;
        tvDates[3] = tvDate3;
        tvDates[4] = tvDate4;

        tvValues[0] = tvValue0;
        tvValues[1] = tvValue1;
        tvValues[2] = tvValue2;
        tvValues[3] = tvValue3;
        tvValues[4] = tvValue4;
    }
}
