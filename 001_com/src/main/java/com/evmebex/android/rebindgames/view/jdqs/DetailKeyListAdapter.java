/*
 * Lists JdqsKeyListBean groups in a RecyclerView. Each row has a head that shows the group's name
 * and rank, and a nested grid that shows the group's key/value list through its own
 * DetailDataAdapter. Each holder builds its nested adapter and grid once. bindItemHolder then only
 * swaps the nested items. Groups are capped at 4 while collapsed, and setItems reapplies that
 * state after copying the list.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyListBean;
import com.evmebex.android.rebindgames.widget.ScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DetailKeyListAdapter extends RecyclerView.Adapter<DetailKeyListAdapter.DetailDataVH> {
    private LayoutInflater inflater;
    private Context context;
    private int customLayoutRes;
    private boolean expanded = false;
    /**
     * Stays 0 until setExpanded or setItems runs, so no groups show before that.
     */
    private int visibleCount;

    private final List<JdqsKeyListBean> items
            = new ArrayList<>();

    public DetailKeyListAdapter(Context context, int customLayoutRes) {
        this.customLayoutRes = customLayoutRes;
        if (context == null) {
            throw new IllegalArgumentException("context can't be null!");
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public DetailDataVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DetailDataVH holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return Math.min(visibleCount, items.size());
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            visibleCount = items.size();
        } else {
            // The collapsed count is fixed at 4 here, unlike DetailDataAdapter's configurable
            // initialCount.
            visibleCount = 4;
        }
    }

    /**
     * Copies the groups and recomputes visibleCount, returning this so a refresh call can chain.
     */
    public DetailKeyListAdapter setItems(List<JdqsKeyListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        setExpanded(expanded);
        return this;
    }

    public DetailDataVH createItemHolder(ViewGroup parent, int viewType) {
        return new DetailDataVH(inflater.inflate(customLayoutRes > 0 ?
                customLayoutRes : R.layout.jdqs_common_item_head_content,
                parent, false));
    }

    public void bindItemHolder(DetailDataVH holder, int position) {
        JdqsKeyListBean bean = items.get(position);
        // The more control is hidden on every row, and the rank comes straight from the bean.
        holder.head.setTitle(bean.name).hideMore().setRank(bean.rank);
        try {
            ((DetailDataAdapter) holder.content.getAdapter()).setItems(bean.list).notifyDataSetChanged();
        } catch (ClassCastException e) {
            // content holds another adapter type; nothing to refresh
        }
    }

    public static class DetailDataVH extends RecyclerView.ViewHolder {

        @BindView(R.id.head)
        JdqsCommonItemHeadLayout head;
        @BindView(R.id.content)
        RecyclerView content;

        /**
         * Sets up the nested list once per holder, so recycled holders reuse the same nested
         * adapter.
         */
        public DetailDataVH(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            ButterKnife.bind(this, itemView);
            // A positive layout id selects the custom row layout and turns the nested bottom lines
            // off.
            DetailDataAdapter detailDataAdapter = new DetailDataAdapter(context, R.layout.jdqs_model_detail_item_layout);
            // Four columns with scrolling disabled. Not focusable, so the nested grid does not
            // take focus.
            ScrollGridLayoutManager manager = new ScrollGridLayoutManager(context, 4);
            manager.setScrollEnabled(false);
            content.setLayoutManager(manager);
            content.setFocusable(false);
            content.setAdapter(detailDataAdapter);
            // Expanded before any items arrive, so every later setItems shows a group's whole
            // list.
            detailDataAdapter.setExpanded(true);
        }
    }

    /**
     * Receives the title and subtitle clicks that DetailKeyListAdapter_ViewBinding routes here.
     */
    @OnClick({R.id.top_detail_item_title, R.id.top_detail_item_subtitle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_detail_item_title:
                break;
            case R.id.top_detail_item_subtitle:
                break;
        }
    }
}
