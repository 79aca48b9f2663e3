package com.evmebex.android.widget;

public class ItemDividerDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {
}
