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
 * The load-more footer: a line of text (and a spinner while loading). Its texts are shared by all
 * footers; screens set them to name the page a pull loads and reset them when they close.
 */
public class DefaultRefreshFooter extends LinearLayout {

    private static final String PULLUP = "上拉加载更多";
    private static final String RELEASE = "释放立即加载";
    private static final String LOADING = "正在加载...";
    private static final String NOTHING = "没有更多数据了";

    public static String REFRESH_FOOTER_PULLUP = PULLUP;
    public static String REFRESH_FOOTER_RELEASE = RELEASE;
    public static String REFRESH_FOOTER_LOADING = LOADING;
    public static String REFRESH_FOOTER_NOTHING = NOTHING;

    private final TextView textView;
    private final ProgressBar progressBar;

    public DefaultRefreshFooter(Context context) {
        this(context, null);
    }

    public DefaultRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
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
        textView.setText(REFRESH_FOOTER_PULLUP);
    }

    /** Puts the shared texts back to their defaults. */
    public static void resetTxtContent() {
        REFRESH_FOOTER_PULLUP = PULLUP;
        REFRESH_FOOTER_RELEASE = RELEASE;
        REFRESH_FOOTER_LOADING = LOADING;
        REFRESH_FOOTER_NOTHING = NOTHING;
    }

    /** Shows the text of the state: 0 pulling, 1 far enough to release, 2 loading, 3 no more data. */
    void showState(int state) {
        progressBar.setVisibility(state == 2 ? VISIBLE : GONE);
        textView.setText(state == 3 ? REFRESH_FOOTER_NOTHING : state == 2 ? REFRESH_FOOTER_LOADING
                : state == 1 ? REFRESH_FOOTER_RELEASE : REFRESH_FOOTER_PULLUP);
    }
}
