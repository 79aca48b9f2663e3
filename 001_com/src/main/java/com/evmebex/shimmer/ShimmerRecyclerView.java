package com.evmebex.shimmer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ShimmerRecyclerView extends RecyclerView {
    public ShimmerRecyclerView(Context context) { super(context); }
    public ShimmerRecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }
}
