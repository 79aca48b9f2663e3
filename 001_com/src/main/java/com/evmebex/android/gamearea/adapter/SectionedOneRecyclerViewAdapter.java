/*
 * Flattens a list of sections into one RecyclerView list, where each section is a header row
 * followed by its item rows. Three parallel arrays map each flat position to its section index,
 * item index and a header flag. They are rebuilt from the subclass's counts on attach, on a full
 * data-change notification, or lazily while still null. View-type lookup, holder creation and
 * binding read these arrays and hand off to abstract methods that subclasses implement with typed
 * header and item holders.
 */
package com.evmebex.android.gamearea.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * H is the header holder type and VH the item holder type; onBindViewHolder casts to them
 * unchecked.
 */
public abstract class SectionedOneRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Parallel arrays indexed by flat adapter position and sized to itemCount; they stay null
     * until the first rebuild.
     */
    private int[] sectionIndexes = null;
    private int[] itemIndexes = null;
    private boolean[] isHeaderFlags = null;
    /**
     * Cached total of headers plus items; getItemCount reports 0 until a rebuild has run.
     */
    private int itemCount = 0;

    public SectionedOneRecyclerViewAdapter() {
        super();
        // The observer overrides only onChanged, so only notifyDataSetChanged rebuilds the map;
        // range notifications such as notifyItemInserted do not.
        registerAdapterDataObserver(new DataChangeObserver());
    }

    class DataChangeObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            rebuildSections();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Rebuilding on attach gives a correct count before the RecyclerView first asks for it.
        rebuildSections();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    private void rebuildSections() {
        // Counts first so the arrays can be sized, then fills them; fillSectionMap writes exactly
        // one entry per counted slot.
        itemCount = countItems();
        allocateArrays(itemCount);
        fillSectionMap();
    }

    private int countItems() {
        int itemCount = 0;
        int sectionCount = getSectionCount();
        for (int section = 0; section < sectionCount; section++) {
            // Example: two sections with 2 and 0 items give (2+1)+(0+1)=4 positions.
            itemCount += getItemCountInSection(section) + 1; // + 1 for the section header.
        }
        return itemCount;
    }

    /**
     * For sections of 2 and 0 items this writes: position 0 is the header of section 0, positions
     * 1 and 2 are items 0 and 1 of section 0, and position 3 is the header of section 1.
     */
    private void fillSectionMap() {
        int position = 0;
        int sectionCount = getSectionCount();
        for (int section = 0; section < sectionCount; section++) {
            // Header entries store item index 0, which onBindViewHolder does not pass to header
            // binding.
            setEntry(position, true, section, 0);
            position++;

            // getItemCountInSection must return the same values it gave during countItems, or
            // positions run past the arrays.
            for (int item = 0; item < getItemCountInSection(section); item++) {
                setEntry(position, false, section, item);
                position++;
            }
        }
    }

    private void allocateArrays(int itemCount) {
        sectionIndexes = new int[itemCount];
        itemIndexes = new int[itemCount];
        isHeaderFlags = new boolean[itemCount];
    }

    private void setEntry(int position, boolean isHeader, int section, int item) {
        isHeaderFlags[position] = isHeader;
        sectionIndexes[position] = section;
        itemIndexes[position] = item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A subclass that overrides getHeaderViewType must also override isHeaderViewType to
        // match, or header rows get item holders.
        if (isHeaderViewType(viewType)) {
            return createHeaderViewHolder(parent, viewType);
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No null check here: attach or getItemViewType has already built the arrays by the time a
        // row is bound.
        int section = sectionIndexes[position];
        int item = itemIndexes[position];
        if (isHeaderPosition(position)) {
            // Unchecked casts: the holder must be the one created for this position's view type.
            bindHeaderViewHolder((H) holder, section);
        } else {
            bindItemViewHolder((VH) holder, section, item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Lazy rebuild covers calls made before attach or before any notification.
        if (sectionIndexes == null) {
            rebuildSections();
        }
        int section = sectionIndexes[position];
        int item = itemIndexes[position];
        if (isHeaderPosition(position)) {
            return getHeaderViewType(section);
        } else {
            return getItemViewTypeInSection(section, item);
        }
    }

    /**
     * returns The number of sections in this adapter
     */
    protected abstract int getSectionCount();

    /**
     * Returns the number of items in a particular section.
     */
    protected abstract int getItemCountInSection(int section);

    /**
     * Creates a HeaderViewHolder.
     */
    protected abstract H createHeaderViewHolder(ViewGroup parent, int headerViewType);

    /**
     * Creates a ItemViewHolder.
     */
    protected abstract VH createItemViewHolder(ViewGroup parent, int itemViewType);

    /**
     * Populates data into a HeaderViewHolder.
     */
    protected abstract void bindHeaderViewHolder(H headerViewHolder, int section);

    /**
     * Populates data into a ItemViewHolder.
     */
    protected abstract void bindItemViewHolder(VH itemViewHolder,
                                               int section, int item);

    /**
     * Returns the viewtype for the header view for the section.
     */
    protected int getHeaderViewType(int section) {
        // Default header type is -1, the only value isHeaderViewType accepts unless it is
        // overridden.
        return TYPE_HEADER;
    }

    /**
     * Returns the viewtype for the item view at a given position inside a section.
     */
    protected int getItemViewTypeInSection(int section, int item) {
        // Default item type is -3; subclasses override this to vary item layouts within or across
        // sections.
        return TYPE_ITEM;
    }

    /**
     * Returns whether the given position is the start of a new section or a regular item.
     */
    public boolean isHeaderPosition(int position) {
        // Also rebuilds lazily, so this can be called before attach.
        if (isHeaderFlags == null) {
            rebuildSections();
        }
        return isHeaderFlags[position];
    }

    /**
     * Returns whether the given viewType is a header or not.
     */
    protected boolean isHeaderViewType(int viewType) {
        return viewType == TYPE_HEADER;
    }

    /**
     * Defaults returned by getHeaderViewType and getItemViewTypeInSection.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_ITEM = -3;

}
