package com.evmebex.android.widget.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter whose rows are grouped in sections, each with an optional header and an
 * optional footer. Callers use it in one of two ways:
 * <ul>
 * <li>by adding {@link StatelessSection}s with {@link #addSection}; each section creates and binds
 * its own rows;</li>
 * <li>by overriding the count methods ({@link #getSectionCount}, {@link #getItemCountForSection}
 * or {@link #getSectionItemCount}, {@link #hasFooterInSection} or {@link #isFooterSection}) and
 * the create/bind methods (the {@code onCreateSection...}/{@code onBindSection...} family or the
 * shorter {@code onCreateHeaderView}/{@code onBindDescView}/... family). Every section then has a
 * header, its items, and a footer when asked for.</li>
 * </ul>
 */
public class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Row kinds, as returned by {@link #getSectionItemViewType(int)}. */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_FOOTER = 1;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    public static final int VIEW_TYPE_QTY = 3;

    private final LinkedHashMap<String, StatelessSection> sections = new LinkedHashMap<>();
    private final Map<String, Integer> sectionViewTypeNumbers = new LinkedHashMap<>();
    private int viewTypeCount = 0;

    // ---------------------------------------------------------------- section objects

    public String addSection(StatelessSection section) {
        String tag = String.valueOf(System.identityHashCode(section)) + "_" + sections.size();
        addSection(tag, section);
        return tag;
    }

    public void addSection(String tag, StatelessSection section) {
        sections.put(tag, section);
        sectionViewTypeNumbers.put(tag, viewTypeCount);
        viewTypeCount += VIEW_TYPE_QTY;
    }

    public StatelessSection getSection(String tag) {
        return sections.get(tag);
    }

    public void removeSection(String tag) {
        sections.remove(tag);
        sectionViewTypeNumbers.remove(tag);
    }

    public void removeAllSections() {
        sections.clear();
        sectionViewTypeNumbers.clear();
        viewTypeCount = 0;
    }

    public Map<String, StatelessSection> getSectionsMap() {
        return sections;
    }

    public List<StatelessSection> getSections() {
        return new ArrayList<>(sections.values());
    }

    private boolean usesSectionObjects() {
        return !sections.isEmpty();
    }

    // ---------------------------------------------------------------- count methods for subclasses

    protected int getSectionCount() {
        return 0;
    }

    protected int getItemCountForSection(int section) {
        return getSectionItemCount(section);
    }

    protected int getSectionItemCount(int section) {
        return 0;
    }

    protected boolean hasFooterInSection(int section) {
        return isFooterSection(section);
    }

    protected boolean isFooterSection(int section) {
        return false;
    }

    // ---------------------------------------------------------------- create/bind for subclasses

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

    protected RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent, int type) {
        return emptyHolder(parent);
    }

    protected RecyclerView.ViewHolder onCreateFootView(ViewGroup parent, int type) {
        return emptyHolder(parent);
    }

    protected RecyclerView.ViewHolder onCreateDescView(ViewGroup parent, int type) {
        return emptyHolder(parent);
    }

    protected void onBindHeaderView(RecyclerView.ViewHolder holder, int section) {
    }

    protected void onBindFootView(RecyclerView.ViewHolder holder, int section) {
    }

    protected void onBindDescView(RecyclerView.ViewHolder holder, int section, int position) {
    }

    private static RecyclerView.ViewHolder emptyHolder(ViewGroup parent) {
        View v = new View(parent.getContext());
        return new StatelessSection.SimpleHolder(v);
    }

    // ---------------------------------------------------------------- position lookup

    /** Row kind of an adapter position: {@link #VIEW_TYPE_HEADER}, FOOTER or ITEM_LOADED. */
    public int getSectionItemViewType(int position) {
        int type = getItemViewType(position);
        if (usesSectionObjects()) {
            return type % VIEW_TYPE_QTY;
        }
        return type;
    }

    /** Section index of an adapter position, or -1. */
    public int getSectionIndex(int position) {
        if (usesSectionObjects()) {
            int start = 0, index = 0;
            for (StatelessSection s : sections.values()) {
                if (!s.isVisible()) continue;
                int size = s.getSectionItemsTotal();
                if (position >= start && position < start + size) return index;
                start += size;
                index++;
            }
            return -1;
        }
        int[] loc = locate(position);
        return loc == null ? -1 : loc[0];
    }

    public boolean isSectionHeaderPosition(int position) {
        return getSectionItemViewType(position) == VIEW_TYPE_HEADER;
    }

    public boolean isSectionFooterPosition(int position) {
        return getSectionItemViewType(position) == VIEW_TYPE_FOOTER;
    }

    /** Position of an item inside its section (header excluded). */
    public int getPositionInSection(int position) {
        if (usesSectionObjects()) {
            int start = 0;
            for (StatelessSection s : sections.values()) {
                if (!s.isVisible()) continue;
                int size = s.getSectionItemsTotal();
                if (position >= start && position < start + size) {
                    return position - start - (s.hasHeader() ? 1 : 0);
                }
                start += size;
            }
            return -1;
        }
        int[] loc = locate(position);
        return loc == null ? -1 : loc[2];
    }

    /** {section, kind, positionInSection} for the count-method mode. */
    private int[] locate(int position) {
        int start = 0;
        int count = getSectionCount();
        for (int s = 0; s < count; s++) {
            if (position == start) return new int[]{s, VIEW_TYPE_HEADER, -1};
            start++;
            int items = getItemCountForSection(s);
            if (position < start + items) return new int[]{s, VIEW_TYPE_ITEM_LOADED, position - start};
            start += items;
            if (hasFooterInSection(s)) {
                if (position == start) return new int[]{s, VIEW_TYPE_FOOTER, -1};
                start++;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        int count = 0;
        if (usesSectionObjects()) {
            for (StatelessSection s : sections.values()) {
                if (s.isVisible()) count += s.getSectionItemsTotal();
            }
            return count;
        }
        int sectionCount = getSectionCount();
        for (int s = 0; s < sectionCount; s++) {
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (usesSectionObjects()) {
            int start = 0;
            for (Map.Entry<String, StatelessSection> e : sections.entrySet()) {
                StatelessSection s = e.getValue();
                if (!s.isVisible()) continue;
                int size = s.getSectionItemsTotal();
                if (position >= start && position < start + size) {
                    int base = sectionViewTypeNumbers.get(e.getKey());
                    if (s.hasHeader() && position == start) return base + VIEW_TYPE_HEADER;
                    if (s.hasFooter() && position == start + size - 1) return base + VIEW_TYPE_FOOTER;
                    return base + VIEW_TYPE_ITEM_LOADED;
                }
                start += size;
            }
            throw new IndexOutOfBoundsException("Invalid position " + position);
        }
        int[] loc = locate(position);
        if (loc == null) throw new IndexOutOfBoundsException("Invalid position " + position);
        return loc[1];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (usesSectionObjects()) {
            for (Map.Entry<String, Integer> e : sectionViewTypeNumbers.entrySet()) {
                int base = e.getValue();
                if (viewType >= base && viewType < base + VIEW_TYPE_QTY) {
                    StatelessSection s = sections.get(e.getKey());
                    int kind = viewType - base;
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    if (kind == VIEW_TYPE_HEADER) {
                        View v = inflater.inflate(s.getHeaderResourceId(), parent, false);
                        return s.getHeaderViewHolder(v);
                    } else if (kind == VIEW_TYPE_FOOTER) {
                        View v = inflater.inflate(s.getFooterResourceId(), parent, false);
                        return s.getFooterViewHolder(v);
                    } else {
                        View v = inflater.inflate(s.getItemResourceId(), parent, false);
                        return s.getItemViewHolder(v);
                    }
                }
            }
            throw new IllegalArgumentException("Unknown view type " + viewType);
        }
        if (viewType == VIEW_TYPE_HEADER) return onCreateSectionHeaderViewHolder(parent, viewType);
        if (viewType == VIEW_TYPE_FOOTER) return onCreateSectionFooterViewHolder(parent, viewType);
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (usesSectionObjects()) {
            int start = 0;
            for (StatelessSection s : sections.values()) {
                if (!s.isVisible()) continue;
                int size = s.getSectionItemsTotal();
                if (position >= start && position < start + size) {
                    if (s.hasHeader() && position == start) {
                        s.onBindHeaderViewHolder(holder, position);
                    } else if (s.hasFooter() && position == start + size - 1) {
                        s.onBindFooterViewHolder(holder, position);
                    } else {
                        s.onBindItemViewHolder(holder, position - start - (s.hasHeader() ? 1 : 0), position);
                    }
                    return;
                }
                start += size;
            }
            throw new IndexOutOfBoundsException("Invalid position " + position);
        }
        int[] loc = locate(position);
        if (loc == null) return;
        if (loc[1] == VIEW_TYPE_HEADER) {
            onBindSectionHeaderViewHolder((H) holder, loc[0]);
        } else if (loc[1] == VIEW_TYPE_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, loc[0]);
        } else {
            onBindItemViewHolder((VH) holder, loc[0], loc[2]);
        }
    }
}
