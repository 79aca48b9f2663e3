package com.evmebex.android.rebindgames.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A recycler adapter of sections: each section is a header, its items and an optional footer.
 * For example, sections with 2 and 1 items and a footer on the last give the positions header 0,
 * item, item, header 1, item, footer 1.
 * <p>
 * A subclass gives the sections either through getItemCountForSection, hasFooterInSection and
 * the onCreate/onBind...ViewHolder methods, or through their shorter forms getSectionItemCount,
 * isFooterSection and onCreate/onBind...View, which the first ones hand on to.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    private int[] sectionForPosition;
    private int[] positionWithinSection;
    private boolean[] isHeader;
    private boolean[] isFooter;
    private int count;

    public SectionedRecyclerViewAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setupIndices();
            }
        });
    }

    private void setupIndices() {
        int total = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        count = total;
        sectionForPosition = new int[total];
        positionWithinSection = new int[total];
        isHeader = new boolean[total];
        isFooter = new boolean[total];
        int index = 0;
        for (int s = 0; s < sections; s++) {
            set(index++, true, false, s, 0);
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                set(index++, false, false, s, i);
            }
            if (hasFooterInSection(s)) {
                set(index++, false, true, s, 0);
            }
        }
    }

    private void set(int index, boolean header, boolean footer, int section, int position) {
        isHeader[index] = header;
        isFooter[index] = footer;
        sectionForPosition[index] = section;
        positionWithinSection[index] = position;
    }

    private void ensureIndices() {
        if (sectionForPosition == null) {
            setupIndices();
        }
    }

    @Override
    public int getItemCount() {
        ensureIndices();
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isSectionHeaderViewType(viewType)) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (isSectionFooterViewType(viewType)) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ensureIndices();
        int section = sectionForPosition[position];
        if (isHeader[position]) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (isFooter[position]) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, positionWithinSection[position]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ensureIndices();
        int section = sectionForPosition[position];
        if (isHeader[position]) {
            return getSectionHeaderViewType(section);
        } else if (isFooter[position]) {
            return getSectionFooterViewType(section);
        }
        return getSectionItemViewType(section, positionWithinSection[position]);
    }

    protected int getSectionHeaderViewType(int section) {
        return TYPE_SECTION_HEADER;
    }

    protected int getSectionFooterViewType(int section) {
        return TYPE_SECTION_FOOTER;
    }

    protected int getSectionItemViewType(int section, int position) {
        return TYPE_ITEM;
    }

    protected boolean isSectionHeaderViewType(int viewType) {
        return viewType == TYPE_SECTION_HEADER;
    }

    protected boolean isSectionFooterViewType(int viewType) {
        return viewType == TYPE_SECTION_FOOTER;
    }

    public boolean isSectionHeaderPosition(int position) {
        ensureIndices();
        return isHeader[position];
    }

    public boolean isSectionFooterPosition(int position) {
        ensureIndices();
        return isFooter[position];
    }

    protected abstract int getSectionCount();

    protected int getItemCountForSection(int section) {
        return getSectionItemCount(section);
    }

    protected boolean hasFooterInSection(int section) {
        return isFooterSection(section);
    }

    @SuppressWarnings("unchecked")
    protected H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return (H) onCreateHeaderView(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    protected F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return (F) onCreateFootView(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    protected VH onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return (VH) onCreateDescView(parent, viewType);
    }

    protected void onBindSectionHeaderViewHolder(H holder, int section) {
        onBindHeaderView(holder, section);
    }

    protected void onBindSectionFooterViewHolder(F holder, int section) {
        onBindFootView(holder, section);
    }

    protected void onBindItemViewHolder(VH holder, int section, int position) {
        onBindDescView(holder, section, position);
    }

    // ---- the shorter forms

    protected int getSectionItemCount(int section) {
        return 0;
    }

    protected boolean isFooterSection(int section) {
        return false;
    }

    protected RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent, int type) {
        throw new UnsupportedOperationException("no section header view");
    }

    protected RecyclerView.ViewHolder onCreateFootView(ViewGroup parent, int type) {
        throw new UnsupportedOperationException("no section footer view");
    }

    protected RecyclerView.ViewHolder onCreateDescView(ViewGroup parent, int type) {
        throw new UnsupportedOperationException("no item view");
    }

    protected void onBindHeaderView(RecyclerView.ViewHolder holder, int section) {
    }

    protected void onBindFootView(RecyclerView.ViewHolder holder, int section) {
    }

    protected void onBindDescView(RecyclerView.ViewHolder holder, int section, int position) {
    }
}
