package com.evmebex.android.widget.sectionedrecyclerviewadapter;

public class SectionedRecyclerViewAdapter {
}
