/*
 * Tells a GridLayoutManager how many spans each adapter position takes by asking the sectioned
 * adapter whether the position is a section header.
 */
package com.evmebex.android.gamearea.view;

import android.support.v7.widget.GridLayoutManager;

import com.evmebex.android.gamearea.adapter.SectionedOneRecyclerViewAdapter;

public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {//使用GridLayoutManager显示，一行显示多个视图

    protected SectionedOneRecyclerViewAdapter<?,?> sectionedAdapter = null;
    protected GridLayoutManager gridLayoutManager = null;

    public SectionedSpanSizeLookup(SectionedOneRecyclerViewAdapter<?, ?>
                                           adapter, GridLayoutManager glm) {
        this.sectionedAdapter = adapter;
        this.gridLayoutManager = glm;
    }//adapter为 SectionedOneRecyclerViewAdapter，glm为GridLayoutManager

    @Override
    public int getSpanSize(int position) {

        // The span count is read from the layout manager on each call, so a later span-count
        // change applies to headers without rebuilding this lookup. With 4 spans, a header
        // followed by six items lays out as one full row, then rows of 4 and 2.
        return this.sectionedAdapter.isHeaderPosition(position) ? this.gridLayoutManager.getSpanCount() :
                1;
    }//如果此位置为header，则返回的长度占据一整行，否则为1
}
