package com.evmebex.widgets;

public class SpacesItemDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {
}
