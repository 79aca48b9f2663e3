package com.evmebex.widgets;

public class RecycleViewDivider extends android.support.v7.widget.RecyclerView.ItemDecoration {
}
