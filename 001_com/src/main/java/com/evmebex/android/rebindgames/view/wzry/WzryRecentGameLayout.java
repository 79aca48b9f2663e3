/*
 * Shows a list of fight values as a line chart with time labels, and hides itself when no value is
 * above zero. setUp numbers the list in reverse and first draws every point flat at the lower
 * bound, keeping the real entries aside. showAnimation then swaps in the real entries and animates
 * them once, guarded by isAnimationShow, which setUp and setUpAnimation reset. showChartOnShare
 * and showChartOnShareDone switch between the real line and the flat line without animation, and
 * only while the animation has not yet run.
 */
package com.evmebex.android.rebindgames.view.wzry;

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
import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.rebindgames.entity.wzry.WzryChartData;
import com.evmebex.android.rebindgames.entity.wzry.WzryFight;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WzryRecentGameLayout extends LinearLayout {
    private LineChart mLineChart;
    private boolean isAnimationShow = false;

    private LineData lineData;
    private List<Entry> entries;
    private List<Entry> startEntries;

    /**
     * Labels x positions with the times of the list, reading it backwards to match how setUp
     * numbers its entries.
     */
    private class TimeAxisFormatter implements IAxisValueFormatter {
        private List<WzryChartData> times;
        private int lastIndex;

        public TimeAxisFormatter(List<WzryChartData> times) {
            this.times = times;
            lastIndex = this.times.size() - 1;
        }

        @Override
        public String getFormattedValue(float v, AxisBase axis) {
            // v is rounded to the nearest x; positions outside 0..lastIndex get no label.
            int i = lastIndex - Math.round(v);
            if (i < 0 || i > lastIndex) {
                return "";
            }
            // With 3 times, lastIndex is 2, so x 0 reads times[2], the last item, and x 2 reads
            // times[0].
            return times.get(i).getTime();
        }
    }

    public WzryRecentGameLayout(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.wzry_recent_game, this, true);
        mLineChart = (LineChart) findViewById(R.id.wzry_fight_chart);
        init();
    }

    public WzryRecentGameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets fixed styling for both axes, the legend and the chart, and turns touch off; the x label
     * count of 10 set here is replaced per data set in setUp.
     */
    private void init() {
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.d(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_font_color_3));
        xAxis.g(11f);
        xAxis.a(true);
        xAxis.setLabelCount(10, true);
        xAxis.a(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_color_gray_6_new));

        YAxis axisRight = mLineChart.getAxisRight();
        axisRight.c(false);

        YAxis axisLeft = mLineChart.getAxisLeft();
        axisLeft.setLabelCount(6, true);
        axisLeft.d(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_font_color_3));
        axisLeft.g(11f);
        axisLeft.a(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_color_gray_6_new));

        mLineChart.getLegend().c(false);

        mLineChart.setTouchEnabled(false);
        mLineChart.setDescription(null);
    }

    /**
     * Rounds half up to a multiple of ten: 1834 becomes 183.4, then 183, then 1830, while 1835
     * becomes 183.5, then 184, then 1840.
     */
    private float roundToTen(float value) {
        return new BigDecimal(value / 10).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue() * 10 ;
    }

    public void setUp(WzryFight fight) {
        if (fight == null || fight.getList() == null) {
            return;
        }
        isAnimationShow = false;
        List<WzryChartData> list = fight.getList();

        entries = new ArrayList<>();
        startEntries = new ArrayList<>();

        boolean isHidden = true;
        // The loop walks from the end with bias equal to the last index, so the last item gets x 0
        // and the first gets x size-1.
        int index = list.size() - 1;
        int bias = index;
        // Both extremes start at 0, so the range always includes 0; the else-if misses no minimum,
        // because a value above maxPoint is above 0 and so not below minPoint.
        float maxPoint = 0, minPoint = 0;
        while (index >= 0) {
            float fightValue = list.get(index).getFightFloat();
            if (fightValue > maxPoint) {
                maxPoint = fightValue;
            } else if (fightValue < minPoint) {
                minPoint = fightValue;
            }
            // isHidden stays true only while no value is above 0, so an empty list, or one holding
            // only zero or negative values, hides the layout.
            isHidden = isHidden && !(fightValue > 0);
            entries.add(new Entry(bias - index, fightValue));
            index --;
        }

        if (isHidden) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mLineChart.getXAxis().setValueFormatter(new TimeAxisFormatter(list));
            mLineChart.getXAxis().setLabelCount(Math.min(list.size(), 10), true);
            // The top gets 600 of headroom, rounded to ten; since minPoint is never above 0,
            // minPoint - 600 is always negative and down is 0.
            float up = roundToTen(maxPoint + 600);
            float down = roundToTen(minPoint - 600 < 0 ? 0 : minPoint - 600);
            // The start entries keep the real x values but sit at down, giving the flat line that
            // showAnimation grows from.
            for (int i = 0; i < entries.size(); i ++) {
                startEntries.add(new Entry(entries.get(i).getX(), down));
            }
            mLineChart.getAxisLeft().b(up);
            mLineChart.getAxisLeft().a(down);

            lineData = new LineData(getLineData(startEntries));
            mLineChart.setData(lineData);
        }
    }

    public void showAnimation() {
        // Does nothing when hidden, when setUp has built no entries, or when the animation has
        // already run since the last reset.
        if (mLineChart == null ||  getVisibility() == GONE
                || entries == null || entries.size() == 0 || isAnimationShow) {
            return;
        }
        lineData = new LineData(getLineData(entries));
        mLineChart.setData(lineData);
        // The real line animates on the y axis for 500 ms, and the flag blocks repeats until setUp
        // or setUpAnimation clears it.
        mLineChart.animateY(500);
        isAnimationShow = true;
    }

    public boolean isAnimationShow() {
        return isAnimationShow;
    }

    public void setUpAnimation() {
        isAnimationShow = false;
    }

    /**
     * Skipped once the animation has run, since the real entries are then already on the chart.
     */
    public void showChartOnShare() {
        if (mLineChart == null ||  getVisibility() == GONE
                || entries == null || entries.size() == 0 || isAnimationShow) {
            return;
        }
        lineData = new LineData(getLineData(entries));
        mLineChart.setData(lineData);
    }

    /**
     * Puts the flat start line back under the same guard, so a chart that has already animated
     * keeps its real line.
     */
    public void showChartOnShareDone() {
        if (mLineChart == null ||  getVisibility() == GONE
                || startEntries == null || startEntries.size() == 0 || isAnimationShow) {
            return;
        }
        lineData = new LineData(getLineData(startEntries));
        mLineChart.setData(lineData);
    }

    /**
     * The flat line and the real line are both built here with the same resource colours and the
     * bg_shape_chart drawable, so they differ only in their y values.
     */
    private LineDataSet getLineData(List<Entry> yVals1) {
        // create a dataset
        LineDataSet set1 = new LineDataSet(yVals1, null);
        set1.b(false);
        set1.g(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_font_color_4));
        set1.h(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_font_color_4));
        set1.b(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_font_color_4));
        set1.e(true);
        set1.a(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.bg_shape_chart));
        return set1;
    }
}
