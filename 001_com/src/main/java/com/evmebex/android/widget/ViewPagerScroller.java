package com.evmebex.android.widget;

import android.content.Context;

public class ViewPagerScroller extends android.widget.Scroller {
    public ViewPagerScroller(Context context) { super(context); }
}
