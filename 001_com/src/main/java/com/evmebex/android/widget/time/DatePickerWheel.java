package com.evmebex.android.widget.time;

import android.content.Context;
import android.view.View;

import com.evmebex.android.R;

import java.util.Calendar;

/**
 * Drives the year, month and day wheels (ids R.id.year, R.id.month, R.id.day, optionally
 * R.id.hour and R.id.min) of a picker view. Years run from {@link #getStartYear()} to
 * {@link #getEndYear()}; the day wheel always holds the days of the selected month.
 * Wheel values are indexes: year index 0 is the start year, month and day index 0 are 1.
 */
public class DatePickerWheel {

    private static int START_YEAR = 1900;
    private static int END_YEAR = 2100;

    private final Context context;
    private final View view;
    private final boolean hasSelectTime;
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private WheelView wvHours;
    private WheelView wvMins;

    /** Screen height in px; set before {@link #setDate} to size the text. */
    public int screenHeight;

    public DatePickerWheel(Context context, View view) {
        this(context, view, false);
    }

    public DatePickerWheel(Context context, View view, boolean hasSelectTime) {
        this.context = context;
        this.view = view;
        this.hasSelectTime = hasSelectTime;
    }

    public static int getStartYear() {
        return START_YEAR;
    }

    public static void setStartYear(int startYear) {
        START_YEAR = startYear;
    }

    public static int getEndYear() {
        return END_YEAR;
    }

    public static void setEndYear(int endYear) {
        END_YEAR = endYear;
    }

    public View getView() {
        return view;
    }

    /** @param month zero-based month */
    public void setDate(int year, int month, int day) {
        setDate(year, month, day, 0, 0);
    }

    /** @param month zero-based month */
    public void setDate(int year, int month, int day, int hour, int minute) {
        wvYear = (WheelView) view.findViewById(R.id.year);
        wvMonth = (WheelView) view.findViewById(R.id.month);
        wvDay = (WheelView) view.findViewById(R.id.day);
        float textSize = screenHeight > 0 ? (screenHeight / 100f) * 3f : 0;

        if (wvYear != null) {
            wvYear.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
            wvYear.setCyclic(false);
            wvYear.setCurrentItem(year - START_YEAR);
            if (textSize > 0) wvYear.setTextSize(textSize);
        }
        if (wvMonth != null) {
            wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
            wvMonth.setCyclic(true);
            wvMonth.setCurrentItem(month);
            if (textSize > 0) wvMonth.setTextSize(textSize);
        }
        if (wvDay != null) {
            wvDay.setAdapter(new NumericWheelAdapter(1, daysOf(year, month)));
            wvDay.setCyclic(true);
            wvDay.setCurrentItem(day - 1);
            if (textSize > 0) wvDay.setTextSize(textSize);
        }

        OnWheelChangedListener rangeUpdater = new OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        if (wvYear != null) wvYear.addChangingListener(rangeUpdater);
        if (wvMonth != null) wvMonth.addChangingListener(rangeUpdater);

        if (hasSelectTime) {
            wvHours = (WheelView) view.findViewById(idOf("hour"));
            wvMins = (WheelView) view.findViewById(idOf("min"));
            if (wvHours != null) {
                wvHours.setAdapter(new NumericWheelAdapter(0, 23));
                wvHours.setCyclic(true);
                wvHours.setCurrentItem(hour);
                if (textSize > 0) wvHours.setTextSize(textSize);
            }
            if (wvMins != null) {
                wvMins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
                wvMins.setCyclic(true);
                wvMins.setCurrentItem(minute);
                if (textSize > 0) wvMins.setTextSize(textSize);
            }
        }
    }

    private int idOf(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private void updateDays() {
        if (wvYear == null || wvMonth == null || wvDay == null) {
            return;
        }
        int year = wvYear.getCurrentItem() + START_YEAR;
        int days = daysOf(year, wvMonth.getCurrentItem());
        WheelAdapter adapter = wvDay.getAdapter();
        if (adapter == null || adapter.getItemsCount() != days) {
            int day = wvDay.getCurrentItem();
            wvDay.setAdapter(new NumericWheelAdapter(1, days));
            if (day > days - 1) {
                wvDay.setCurrentItem(days - 1);
            }
        }
    }

    private static int daysOf(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The selected date as "yyyy-M-d" (and " H:mm" when time is selected). */
    public String getTime() {
        StringBuilder sb = new StringBuilder();
        sb.append(wvYear == null ? START_YEAR : wvYear.getCurrentItem() + START_YEAR).append('-')
                .append(wvMonth == null ? 1 : wvMonth.getCurrentItem() + 1).append('-')
                .append(wvDay == null ? 1 : wvDay.getCurrentItem() + 1);
        if (hasSelectTime && wvHours != null && wvMins != null) {
            sb.append(' ').append(wvHours.getCurrentItem()).append(':')
                    .append(String.format("%02d", wvMins.getCurrentItem()));
        }
        return sb.toString();
    }
}
