package com.evmebex.refresh.lib.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The refresh header: a line of text (and a spinner while refreshing) that says what the pull
 * will do. The texts can be replaced, for example to name the page that a pull loads.
 */
public class ClassicsHeader extends LinearLayout {

    private String initMsg = "下拉刷新";
    private String releaseMsg = "释放立即刷新";
    private String loadingMsg = "正在刷新...";

    private final TextView textView;
    private final ProgressBar progressBar;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        progressBar = new ProgressBar(context);
        int size = height / 3;
        addView(progressBar, new LayoutParams(size, size));
        progressBar.setVisibility(GONE);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = size / 2;
        addView(textView, textParams);
        textView.setText(initMsg);
    }

    public void setInitHeaderMsg(String msg) {
        initMsg = msg;
        textView.setText(msg);
    }

    public void setReleaseHeaderMsg(String msg) {
        releaseMsg = msg;
    }

    public void setLoadingHeaderMsg(String msg) {
        loadingMsg = msg;
    }

    /** Shows the text of the state: 0 pulling, 1 far enough to release, 2 refreshing. */
    void showState(int state) {
        progressBar.setVisibility(state == 2 ? VISIBLE : GONE);
        textView.setText(state == 2 ? loadingMsg : state == 1 ? releaseMsg : initMsg);
    }
}
