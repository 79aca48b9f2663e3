/*
 * Draws up to five values as one line chart inside an inflated layout, with x-axis labels taken
 * from each item's description. The constructor inflates the layout, finds the LineChart and
 * styles its axes once. setChartData turns the list into entries, derives the extremes and hands
 * off to showAnimation, which puts the data on the chart. The isAnimationShowed flag is shared by
 * setChartData, showAnimation and the share methods: it is cleared for each new data set and set
 * once that set has been shown, so later calls leave the chart as it is.
 */
package com.evmebex.widgets.chart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.evmebex.widgets.R;

import java.util.ArrayList;
import java.util.List;

public class PUBGChart extends LinearLayout {


    private LineChart mLineChart;
    private LineData lineData;
    private List<Entry> entries;

    /**
     * Position of the largest value among the shown items, read by PUBGChartExt. Only a value
     * above zero can set it, so it is -1 until a call sees one, and a later call with no positive
     * value leaves it unchanged.
     */
    private int maxIndex = -1;
    private float maxValue = 0;
    /**
     * Cap on how many list items are charted; items past index 4 are ignored.
     */
    private static final int MAX = 5;

    /**
     * Cleared for every new data set and set once showAnimation has put that set on the chart.
     */
    private boolean isAnimationShowed = false;
    private boolean isEnableAnimation = false;

    private int colorText = 0xffffffff;
    private int colorGrid = 0xffffa201;
    private int colorCircle = 0xffffff;

    /**
     * 绘图初始化
     */
    private void init() {
        // Runs once from the constructor and needs mLineChart already found; it only styles the
        // chart, and data arrives later through setChartData.
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//轴心坐标在最底部
        xAxis.d(colorText);//横轴坐标名字的颜色
        xAxis.g(11f);//控制坐标轴显示的名字字体大小
        xAxis.a(true);
        // The true flag forces exactly ten labels; the formatter below turns each label's float
        // position into an item index.
        xAxis.setLabelCount(10, true);//设置横轴显示的标签数
        xAxis.a(colorGrid);//设置横轴格子线的颜色
        xAxis.c(false);

        mLineChart.getAxisRight().c(false);// 不显示右边的Y轴

        YAxis yAxis = mLineChart.getAxisLeft();
        yAxis.setLabelCount(6,true);
        yAxis.d(colorText);//左边y轴上坐标名字的颜色
        yAxis.g(11f);//控制坐标轴显示的名字字体大小
        yAxis.a(colorGrid);//设置格子容器内显示线的颜色
        yAxis.c(false);

        mLineChart.getLegend().c(false);// 不显示图表的说明

        mLineChart.setTouchEnabled(false);//设置了不能被touch
        mLineChart.setDescription(null);//设置图表右下角无内容

    }

    public void setChartData(List<ChartData> chartData){

        // A null or empty list hides the whole widget.
        if (chartData != null && chartData.size() > 0){
            setVisibility(VISIBLE);
            // A new data set must be shown again, so the showAnimation call below rebuilds the
            // chart data.
            isAnimationShowed = false;

            entries = new ArrayList<>();
            boolean isEmpty = true;
            // max and min both start at zero, so the derived range always includes zero; for
            // values 3, 8, -2, max ends as 8 at index 1 and min as -2.
            float max = 0;
            float min = 0;
            for (int i=0;i<chartData.size() && i< MAX;i++){
                ChartData data = chartData.get(i);

                float value = data.getValue();

                if (value > max){
                    maxIndex = i;
                    max = value;
                }else if (value < min){
                    min = value;
                }
                // The chart is shown only if at least one value is above zero; a list of zeros or
                // negatives hides it.
                if (isEmpty && value > 0){
                    isEmpty = false;
                }

                // The x position of each entry is its list index, which the label formatter maps
                // back to an item.
                entries.add(new Entry(i,value));
            }

            this.maxValue = max;
            if (isEmpty){
                setVisibility(GONE);
            }else {
                setVisibility(VISIBLE);
                // The formatter keeps the whole list, not just the first five items, so its modulo
                // runs over the full list size.
                mLineChart.getXAxis().a(new XAxisLabelFormatter(chartData));
                YAxis yAxis = mLineChart.getAxisLeft();
                // The extremes are widened by ten each way: for 3, 8, -2 the values passed are 18
                // and -12.
                yAxis.b(10+max);
                yAxis.a(min-10);
                yAxis.s();
                lineData = new LineData(getLineData(entries));
                lineData.a(false);
                mLineChart.setData(lineData);
                // Because isAnimationShowed was cleared above, this call builds the data again and
                // sets it on the chart.
                showAnimation();
            }

        }else {
            setVisibility(GONE);
        }
    }

    private float roundToTen(float value){
        return value;
    }

    public void showAnimation(){
        // Returns early without a chart or when the view is hidden, including when setChartData
        // hid it for a list with no positive value.
        if (mLineChart == null){
            return;
        }

        if (getVisibility() == GONE){
            return;
        }

        if (entries == null || entries.size() == 0){
            setVisibility(GONE);
            return;
        }else {
            setVisibility(VISIBLE);
        }

        // Only the first call after new data rebuilds and animates; later calls leave the chart
        // untouched.
        if (!isAnimationShowed){
            lineData = new LineData(getLineData(entries));
            lineData.a(false);
            mLineChart.setData(lineData);
            // With animation enabled the line grows vertically over 500 ms; otherwise animateXY
            // gets zero durations for both axes.
            if (isEnableAnimation) {
                mLineChart.animateY(500);
            }else {
                mLineChart.animateXY(0,0);
            }
            isAnimationShowed = true;
        }
    }

    public boolean isAnimationShowed(){
        return isAnimationShowed;
    }

    private void setUpAnimation(){
        isAnimationShowed = false;
    }

    public void showChartOnShare(){
        // Has the same guards as showAnimation but never changes visibility, and sets the current
        // entries without any animation call, only while the animated display has not yet
        // happened.
        if (mLineChart == null) {
            return;
        }

        if (getVisibility() == GONE){
            return;
        }

        if (entries == null || entries.size() == 0){
            return;
        }

        if (!isAnimationShowed) {
            lineData = new LineData(getLineData(entries));
            mLineChart.setData(lineData);
        }

    }

    public void showChartOnShareDone(){
        // Repeats the same steps as showChartOnShare.
        if (mLineChart == null) {
            return;
        }

        if (getVisibility() == GONE){
            return;
        }

        if (entries == null || entries.size() == 0){
            return;
        }

        if (!isAnimationShowed) {
            lineData = new LineData(getLineData(entries));
            mLineChart.setData(lineData);
        }

    }

    /**
     * Maps an axis position to an item description by truncating the float and wrapping it with
     * modulo over the list size.
     */
    private class XAxisLabelFormatter implements IAxisValueFormatter{

        private List<ChartData> chartData;

        public XAxisLabelFormatter(List<ChartData> chartData) {
            this.chartData = chartData;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            // For five items, position 7.6 gives 7 % 5 = 2; a negative position such as -1 gives
            // -1, which the check below clamps to 0.
            int i = ((int)value) % chartData.size();
            if (i > chartData.size()){
                i = chartData.size()-1;
            }
            if (i < 0){
                i = 0;
            }
            return chartData.get(i).getDescription();
        }
    }

    private LineDataSet getLineData(List<Entry> entries){
        // The same resource color is used by PUBGChartExt to color the largest value.
        int color = getResources().getColor(R.color.color_0);// 设置折线颜色

        // A fresh data set is built on every call from the shared entries list.
        LineDataSet dataSet = new LineDataSet(entries, null);
        dataSet.b(color);
        dataSet.d(false);
        dataSet.a(false);//将字隐藏
        dataSet.d(5f);//点的大小
        dataSet.c(2.5f);//线的大小
        dataSet.g(color);
        dataSet.d(false);

        return dataSet;
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    public PUBGChart(Context context, @Nullable AttributeSet attrs) {
        // Delegates with a zero default style attribute.
        this(context, attrs,0);
    }

    public PUBGChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before findViewById and init, which both need the LineChart from
        // this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_chart_pubg,this,true);
        mLineChart = (LineChart) findViewById(R.id.lineChart);
        init();
    }
}
