package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NoScrollViewPager extends android.support.v4.view.ViewPager {
    public NoScrollViewPager(Context context) { super(context); }
    public NoScrollViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
}
