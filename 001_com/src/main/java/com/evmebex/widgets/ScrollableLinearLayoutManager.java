package com.evmebex.widgets;

import android.content.Context;

public class ScrollableLinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {
    public ScrollableLinearLayoutManager(Context context) { super(context); }
}
