package com.evmebex.android.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeMenuListView extends android.widget.ListView {
    public SwipeMenuListView(Context context) { super(context); }
    public SwipeMenuListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
