/*
 * A ListView that reports the full height of all its rows, so it can sit inside a scrolling parent
 * instead of scrolling itself.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ListView;

public class YardListView extends ListView {
    public YardListView(Context context) {
        super(context);
    }

    public YardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public YardListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a very large AT_MOST height so the list expands to show all items
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is Integer.MAX_VALUE >> 2 because MeasureSpec keeps its mode in the top two
        // bits, leaving 30 bits for size. The width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
