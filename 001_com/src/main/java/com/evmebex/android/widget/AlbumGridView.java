/*
 * A GridView that measures itself at the full height of all its rows, not the height its parent
 * offers.
 */
package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AlbumGridView extends GridView {

	public AlbumGridView(Context context) {
        super(context);
    }

    public AlbumGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid grow to show all rows instead of scrolling
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // A measure spec keeps its mode in the top two bits, so shifting right by two gives the
        // largest size that still fits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
