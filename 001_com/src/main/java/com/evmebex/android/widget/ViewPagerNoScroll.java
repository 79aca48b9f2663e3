package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPagerNoScroll extends android.support.v4.view.ViewPager {
    public ViewPagerNoScroll(Context context) { super(context); }
    public ViewPagerNoScroll(Context context, AttributeSet attrs) { super(context, attrs); }
}
