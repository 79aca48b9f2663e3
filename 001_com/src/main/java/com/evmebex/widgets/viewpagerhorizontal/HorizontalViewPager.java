package com.evmebex.widgets.viewpagerhorizontal;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalViewPager extends android.support.v4.view.ViewPager {
    public HorizontalViewPager(Context context) { super(context); }
    public HorizontalViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
}
