package com.evmebex.android.reyard.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;

/**
 * One pinned moment at the head of a yard: a "top" mark and the moment's title on one line.
 */
public class TopTopicItemView extends LinearLayout {

    private final TextView titleView;

    public TopTopicItemView(Context context) {
        this(context, null);
    }

    public TopTopicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(6);
        setPadding(dp(15), padding, dp(15), padding);

        TextView mark = new TextView(context);
        mark.setText(R.string.yard_top_topic_mark);
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mark.setBackgroundColor(Color.parseColor("#FF6A4D"));
        mark.setPadding(dp(4), dp(1), dp(4), dp(1));
        addView(mark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.leftMargin = dp(8);
        addView(titleView, params);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setTextSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }
}
