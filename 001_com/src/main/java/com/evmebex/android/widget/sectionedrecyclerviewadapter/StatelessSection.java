package com.evmebex.android.widget.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One section of a {@link SectionedRecyclerViewAdapter}: an optional header, a run of items and
 * an optional footer, each inflated from the layout ids given to the constructor.
 */
public abstract class StatelessSection {

    private final boolean hasHeader;
    private final boolean hasFooter;
    private final Integer headerResourceId;
    private final Integer footerResourceId;
    private final int itemResourceId;
    private boolean visible = true;

    /** A section of items only. */
    public StatelessSection(int itemResourceId) {
        this.itemResourceId = itemResourceId;
        this.headerResourceId = null;
        this.footerResourceId = null;
        this.hasHeader = false;
        this.hasFooter = false;
    }

    /** A section with a header. */
    public StatelessSection(int headerResourceId, int itemResourceId) {
        this.itemResourceId = itemResourceId;
        this.headerResourceId = headerResourceId;
        this.footerResourceId = null;
        this.hasHeader = true;
        this.hasFooter = false;
    }

    /** A section with a header and a footer. */
    public StatelessSection(int headerResourceId, int footerResourceId, int itemResourceId) {
        this.itemResourceId = itemResourceId;
        this.headerResourceId = headerResourceId;
        this.footerResourceId = footerResourceId;
        this.hasHeader = true;
        this.hasFooter = true;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean hasHeader() {
        return hasHeader;
    }

    public final boolean hasFooter() {
        return hasFooter;
    }

    public final Integer getHeaderResourceId() {
        return headerResourceId;
    }

    public final Integer getFooterResourceId() {
        return footerResourceId;
    }

    public final int getItemResourceId() {
        return itemResourceId;
    }

    /** Rows of this section: header, items and footer. */
    public final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    /** Number of item rows of this section (without header and footer). */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * Binds an item row.
     *
     * @param position    index inside this section
     * @param allPosition adapter position of the row
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int allPosition);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new SimpleHolder(view);
    }

    /** @param position adapter position of the header row */
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new SimpleHolder(view);
    }

    /** @param position adapter position of the footer row */
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    static class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}
