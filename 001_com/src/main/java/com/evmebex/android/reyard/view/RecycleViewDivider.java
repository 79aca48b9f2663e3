package com.evmebex.android.reyard.view;

import android.content.Context;

/**
 * The list divider of the yard and profile lists: com.evmebex.widgets.RecycleViewDivider under
 * the name these lists import.
 */
public class RecycleViewDivider extends com.evmebex.widgets.RecycleViewDivider {

    public RecycleViewDivider(Context context, int orientation) {
        super(context, orientation);
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation, dividerHeight, dividerColor);
    }
}
