/*
 * Shows up to five values as a filled radar chart inside a RelativeLayout, labelling each axis
 * with its description and value. The constructor inflates the layout that holds the RadarChart
 * and then styles the chart once in init, so the chart must be found before init runs.
 * setChartData turns a list of ChartData into radar entries, works out the Y-axis bounds from them
 * and gives the chart a fresh data object. The private animation and share helpers rebuild data
 * from the stored entries, with or without a short Y animation. The isAnimationShow flag, which
 * setChartData resets, decides whether they act.
 */
package com.evmebex.widgets.chart;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.b.d;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.d.b.j;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.data.n;
import com.github.mikephil.charting.data.o;
import com.evmebex.widgets.R;

import java.util.ArrayList;
import java.util.List;

public class PUBGFiveStarChart extends RelativeLayout {

    private static final boolean DISPLAY_0_WHEN_NO_DATA = true;
    /**
     * Caps how many ChartData items become radar entries; any item past the fifth is ignored.
     */
    private static final int MAX = 5;
    /**
     * Rotation in degrees passed to setRotationAngle in init, which fixes where the first axis is
     * drawn.
     */
    private static final int DEFAULT_ROTATION_ANGLE = 234;

    private boolean isShowValue = false;
    /**
     * Set true once showAnimation has played its animation. setChartData and setUpAnimation clear
     * it, so the next showAnimation call animates again.
     */
    private boolean isAnimationShow = false;

    private n radarData;
    private int webColor = 0x80666666;
    /**
     * Entries built by the last setChartData call; the animation and share helpers rebuild chart
     * data from this list.
     */
    private List<RadarEntry> entries;

    RadarChart mChart;


    public PUBGFiveStarChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PUBGFiveStarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated layout becomes this view's child, and findViewById
        // then finds the chart inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_chart_five_star_pubg, this, true);
        mChart = (RadarChart) findViewById(R.id.radarChart);
        init();
    }

    public void setChartData(List<ChartData> chartData) {
        // Null or empty input is replaced by one zero-valued item per title in the pubg_five_star
        // string array, so the axes still get labels.
        if (chartData == null || chartData.size() <= 0) {
            chartData = new ArrayList<>();
            String[] titles = getResources().getStringArray(R.array.pubg_five_star);
            for (String title : titles) {
                ChartData cd = new ChartData();
                cd.setDescription(title);
                cd.setValue(0.0f);
                chartData.add(cd);
            }
        }
        setVisibility(VISIBLE);
        isAnimationShow = false;
        entries = new ArrayList<>();

        // Both bounds start at 0, so the computed range always includes 0, even when every value
        // is positive or every value is negative.
        float maxNum = 0.0f;
        float minNum = 0.0f;

        boolean isAllZero = true;
        for (int i = 0; i < chartData.size() && i < MAX; i++) {
            float val = chartData.get(i).getValue();
            if (val > maxNum) {
                maxNum = val;
            } else if (val < minNum) {
                minNum = val;
            }
            if (isAllZero && val > 0) isAllZero = false;
            entries.add(new RadarEntry(val));
        }
        setVisibility(VISIBLE);
        // The formatter keeps the whole list, not just the first five items, and looks up labels
        // by axis index within it.
        mChart.getXAxis().a(new ChartLabelFormatter(chartData));

        // Pads the range by a tenth on each side. For example, values 10, 20, 30, 40, 50 give max
        // 50, min 0 and interval 5, so start is 0 and max is 55.
        float intervalNum = (maxNum - minNum) / 10;

        // minNum never rises above 0, so minNum - intervalNum is at most 0 and start always comes
        // out 0.
        float start = roundToTen(minNum - intervalNum < 0 ? 0 : minNum - intervalNum);
        float max = roundToTen(maxNum + intervalNum);

        // All-zero input gives a zero range with both bounds at 0; forcing max to 10 gives the
        // axis a non-zero span.
        if (max == 0 && start == 0)
            max = 10;

        mChart.getYAxis().a(start);
        mChart.getYAxis().b(max);

        //set data
        o set1 = getRadarData(entries);
        ArrayList<j> dataSets = new ArrayList<>();
        dataSets.add(set1);

        n data = new n(dataSets);
        data.a(8f);
        data.b(Color.WHITE);

        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Returns its argument unchanged, so start and max are used exactly as computed.
     */
    private float roundToTen(float num) {
        return num;
    }

    private void init() {
        // Plays the entry animation over 1400 ms on both X and Y, with the same quadratic
        // ease-in-out curve on each.
        mChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = mChart.getXAxis();

        xAxis.g(9f);
        xAxis.f(0f);
        xAxis.e(0f);
        xAxis.d(Color.WHITE);

        mChart.getYAxis().c(false);

        YAxis yAxis = mChart.getYAxis();

        yAxis.a(5, false);
        yAxis.g(14f);
        yAxis.b(false);

        Legend l = mChart.getLegend();
        l.a(Legend.LegendVerticalAlignment.TOP);
        l.a(Legend.LegendHorizontalAlignment.CENTER);
        l.a(Legend.LegendOrientation.HORIZONTAL);
        l.a(false);
        l.a(7f);
        l.b(5f);
        l.d(Color.WHITE);

        mChart.setBackgroundColor(Color.TRANSPARENT);
        mChart.getDescription().c(false);
        mChart.getLegend().c(false);
        mChart.setRotationAngle(DEFAULT_ROTATION_ANGLE);
        mChart.getSkipWebLineCount();
        mChart.setWebLineWidth(1f);
        // The same webColor field colours both the outer and the inner web lines, so changing it
        // alters both.
        mChart.setWebColor(webColor);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(webColor);
        mChart.setWebAlpha(0x1E);

    }

    /**
     * Builds the single dataset with an empty label, the color_0 resource colour and the
     * isShowValue flag; each caller wraps the result in a new chart data object.
     */
    private o getRadarData(List<RadarEntry> entries) {
        o data = new o(entries, "");

        int webColor = getResources().getColor(R.color.color_0);
        data.b(webColor);

        data.h(getResources().getColor(R.color.color_0));
        data.e(true);
        data.i(180);
        data.d(2f);
        data.d(false);
        data.h(false);
        data.f(false);
        data.h(false);
        data.g(false);
        data.b(isShowValue);
        data.c(false);
        return data;
    }

    private void showAnimation() {
        // A missing chart or a GONE view skips everything, so once hidden this method cannot make
        // the view visible again; only setChartData sets it VISIBLE.
        if (mChart == null || getVisibility() == View.GONE) {
            return;
        }

        // With no entries the widget hides itself instead of showing an empty chart.
        if (entries == null || entries.size() == 0) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        // Only the first call after a reset replaces the data and animates Y over 500 ms; later
        // calls leave the chart as it is.
        if (!isAnimationShow) {
            radarData = new n(getRadarData(entries));
            radarData.a(isShowValue);

            mChart.setData(radarData);
            mChart.animateY(500);
            isAnimationShow = true;
        }
    }

    private boolean isAnimationShow() {
        return isAnimationShow;
    }

    private void setUpAnimation() {
        isAnimationShow = false;
    }

    private void showChartOnShare() {
        if (mChart == null || getVisibility() == View.GONE) {
            return;
        }
        // Rebuilds the data without animation, and only while no animation has played since the
        // last reset.
        if (entries != null && entries.size() != 0 && !isAnimationShow) {
            radarData = new n(getRadarData(entries));
            mChart.setData(radarData);
        }
    }

    private void showChartOnShareDone() {
        if (mChart == null || getVisibility() == View.GONE) {
            return;
        }
        if (!isAnimationShow) {
            radarData = new n(getRadarData(entries));
            mChart.setData(radarData);
        }
    }

    /**
     * Builds the axis label for each radar point from the ChartData list it was given.
     */
    private class ChartLabelFormatter implements d {

        private List<ChartData> items;

        public ChartLabelFormatter(List<ChartData> items) {
            this.items = items;
        }

        @Override
        public String a(float value, com.github.mikephil.charting.components.a axis) {
            // The axis value is truncated and wrapped by the list size, so 7.0 with five items
            // gives index 2. Java's remainder keeps the sign of a negative value, and the check
            // below clamps that case to 0.
            int index = ((int) value) % items.size();
            if (index > items.size())
                index = items.size() - 1;
            if (index < 0)
                index = 0;
            // The label is the description, a full-width colon, then the raw float value, so a
            // value of 3 shows as 3.0.
            return items.get(index).getDescription() + "：" + items.get(index).getValue();
        }
    }
}
