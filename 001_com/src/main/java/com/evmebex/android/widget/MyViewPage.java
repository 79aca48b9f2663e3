package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MyViewPage extends android.support.v4.view.ViewPager {
    public MyViewPage(Context context) { super(context); }
    public MyViewPage(Context context, AttributeSet attrs) { super(context, attrs); }
}
