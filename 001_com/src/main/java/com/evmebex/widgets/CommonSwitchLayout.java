package com.evmebex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A settings row: a title on the left and a switch picture on the right. The row does not flip
 * the switch itself; a tap is reported to the {@link OnClickSwitchListener}, which decides and
 * then shows the new state with {@link #setShowSwitch(int)}.
 */
public class CommonSwitchLayout extends RelativeLayout {

    /** Hears taps on the row. */
    public interface OnClickSwitchListener {
        void onSwitchClick(CommonSwitchLayout switcher, ImageView switchBtn);
    }

    private final TextView titleView;
    private final ImageView switchView;
    private OnClickSwitchListener listener;

    public CommonSwitchLayout(Context context) {
        this(context, null);
    }

    public CommonSwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(pad, 0, pad, 0);
        }
        setMinimumHeight((int) (50 * density));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams tlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tlp.addRule(ALIGN_PARENT_LEFT);
        tlp.addRule(CENTER_VERTICAL);
        addView(titleView, tlp);

        switchView = new ImageView(context);
        switchView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams slp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        slp.addRule(ALIGN_PARENT_RIGHT);
        slp.addRule(CENTER_VERTICAL);
        addView(switchView, slp);

        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSwitchClick(CommonSwitchLayout.this, switchView);
                }
            }
        };
        setOnClickListener(click);
        switchView.setOnClickListener(click);
    }

    /** Sets the row's title. */
    public void refreshLayout(String title) {
        titleView.setText(title);
    }

    /** Shows the given switch picture (on or off). */
    public void setShowSwitch(int drawableRes) {
        switchView.setImageResource(drawableRes);
    }

    public void setOnClickSwitch(OnClickSwitchListener listener) {
        this.listener = listener;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getSwitchView() {
        return switchView;
    }
}
