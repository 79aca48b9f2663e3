package com.evmebex.android.redpacket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Red packet widget base: inflates getResourceId into itself and hands the content to initView.
 */
public abstract class BaseRedPacketView extends RelativeLayout {

    protected Context mContext;

    public BaseRedPacketView(Context context) {
        this(context, null);
    }

    public BaseRedPacketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRedPacketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(getResourceId(), this, true);
        initView(contentView);
    }

    protected abstract int getResourceId();

    protected abstract void initView(View contentView);
}
