/*
 * Stand-in for TimePickerView of Android-PickerView under its obfuscated name b_2 (not served):
 * a dialog with cancel and submit buttons over a DatePicker. Only the date part of the type is
 * shown. e shows, g dismisses; the listener gets the picked date on submit.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

public class b_2 {

    private final Dialog dialog;

    private b_2(final a builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.titleBgColor);
        Button cancel = new Button(context);
        cancel.setText(builder.cancelText);
        cancel.setTextColor(builder.cancelColor);
        final Button submit = new Button(context);
        submit.setText(builder.submitText);
        submit.setTextColor(builder.submitColor);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        bar.addView(cancel, half);
        bar.addView(submit, new LinearLayout.LayoutParams(half));
        final DatePicker datePicker = new DatePicker(context);
        Calendar start = Calendar.getInstance();
        start.set(builder.startYear, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar end = Calendar.getInstance();
        end.set(builder.endYear, Calendar.DECEMBER, 31, 23, 59, 59);
        if (builder.startYear > 0 && builder.endYear >= builder.startYear) {
            datePicker.setMinDate(start.getTimeInMillis());
            datePicker.setMaxDate(end.getTimeInMillis());
        }
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        root.addView(bar);
        root.addView(datePicker);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            if (builder.listener != null) {
                builder.listener.a(picked.getTime(), submit);
            }
            dialog.dismiss();
        });
        dialog.setContentView(root);
    }

    public void e() {
        dialog.show();
    }

    public void g() {
        dialog.dismiss();
    }

    /** Told the picked date and the clicked view. */
    public interface b {
        void a(Date date, View v);
    }

    /**
     * Builder. a(boolean[]) which of year, month, day, hour, minute, second to show; a/b(String)
     * submit/cancel text; a/b(int) submit/cancel colour; c(int) title colour; d(int) title bar
     * colour; f(int) background; g(int) centre text colour; e(int) text size; a(float) line
     * spacing; a(boolean) cancel on outside touch; b(boolean) label on the centre item only;
     * a(int, int) year range; a(Calendar) shown date; a(String x6) unit labels; a() builds.
     */
    public static class a {

        private final Context context;
        private final b listener;
        private boolean[] type;
        private String submitText = "OK";
        private String cancelText = "Cancel";
        private int submitColor = Color.BLACK;
        private int cancelColor = Color.BLACK;
        private int titleColor = Color.BLACK;
        private int titleBgColor = Color.WHITE;
        private int bgColor = Color.WHITE;
        private int textColorCenter = Color.BLACK;
        private int contentSize;
        private float lineSpacing;
        private boolean outSideCancelable = true;
        private boolean centerLabel;
        private int startYear;
        private int endYear;
        private Calendar date;
        private String[] labels;

        public a(Context context, b listener) {
            this.context = context;
            this.listener = listener;
        }

        public a a(boolean[] type) {
            this.type = type;
            return this;
        }

        public a a(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public a b(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public a a(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public a b(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public a c(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public a d(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public a e(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public a f(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public a g(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public a a(float lineSpacing) {
            this.lineSpacing = lineSpacing;
            return this;
        }

        public a a(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public a b(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public a a(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        public a a(Calendar date) {
            this.date = date;
            return this;
        }

        public a a(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
