/*
 * Shows a list of history entries, each with a season header, a rank label with icon and two
 * nested stat grids, in a RecyclerView whose own scrolling is switched off. The list arrives
 * through setHistoryList, which builds the adapter and layout manager lazily on its first non-null
 * call and afterwards only replaces items and notifies. Each VH installs its two DetailDataAdapter
 * grids once, in its constructor, so bindRaceHolder only swaps their items. onDestroyView unbinds
 * the views and drops the adapter, so the next setHistoryList rebuilds everything against the new
 * view. AdapterContainerObserver is a separate helper that lays out an adapter's rows as children
 * of a plain ViewGroup.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.rebindgames.contract.JdqsModelContract;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsModelHitory;
import com.evmebex.android.rebindgames.presenter.JdqsModelHistoryPresenter;
import com.evmebex.android.rebindgames.realm.GameRealmHelper;
import com.evmebex.android.rebindgames.view.jdqs.DetailDataAdapter;
import com.evmebex.android.rebindgames.view.jdqs.JdqsCommonItemHeadLayout;
import com.evmebex.android.rebindgames.view.jdqs.SeasonHeaderBuilder;
import com.evmebex.android.rebindgames.widget.ScrollGridLayoutManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class JdqsModelHistoryFragment extends BaseLazyMvpFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; unbind throws if it
     * is called twice.
     */
    Unbinder unbinder;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.content)
    RecyclerView content;

    /**
     * Exists only between the first non-null setHistoryList and onDestroyView, so it is always
     * attached to the current view's content list.
     */
    private HistoryAdapter historyAdapter;
    private AdapterContainerObserver adapterObserver;
    @Override
    public MvpPresenter createPresenter() {
        // Delegates to createModel, so a subclass that overrides createModel changes the presenter
        // this fragment gets.
        return createModel();
    }

    public JdqsModelContract.HistoryPresenter createModel() {
        return new JdqsModelHistoryPresenter();
    }

    public static JdqsModelHistoryFragment newInstance() {

        // The bundle stays empty; the fragment reads no arguments.
        Bundle args = new Bundle();

        JdqsModelHistoryFragment fragment = new JdqsModelHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jdqs_model_history_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView; it assumes onCreateView has set unbinder.
        unbinder.unbind();
        adapterObserver = null;
        // Without this, the next setHistoryList would update an adapter still attached to the
        // destroyed RecyclerView and the new content view would stay empty.
        historyAdapter = null;
    }

    public void setHistoryList(List<JdqsModelHitory> details){
        // A null list leaves the rows already shown in place instead of clearing them.
        if(details==null){
            return;
        }

        if(historyAdapter==null){
            historyAdapter = new HistoryAdapter(getContext());
            // A one-column grid gives each history entry a full-width row; scrolling is turned off
            // through setScrollEnabled(false).
            ScrollGridLayoutManager manager = new ScrollGridLayoutManager(getContext(),1);
            manager.setScrollEnabled(false);
            content.setLayoutManager(manager);
            content.setAdapter(historyAdapter);
        }

        // setItems returns the adapter so the full redraw can be chained.
        historyAdapter.setItems(details).notifyDataSetChanged();
    }

    /**
     * Holds one history row; its two nested grids and their adapters are created once per holder
     * and reused on every rebind.
     */
    static class VH extends RecyclerView.ViewHolder {

        public VH(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            // Must run before the lines below, because contentHead and content are null until
            // ButterKnife fills them.
            ButterKnife.bind(this, itemView);
            // Head grid: three columns backed by a DetailDataAdapter with the yellow list style.
            DetailDataAdapter contentHeadAdapter2 = new DetailDataAdapter(itemView.getContext(),R.style.jdqs_list_yellow,3);
            ScrollGridLayoutManager layoutManager2 = new ScrollGridLayoutManager(context, 3);
            layoutManager2.setScrollEnabled(false);
            contentHead.setLayoutManager(layoutManager2);
            contentHead.setAdapter(contentHeadAdapter2);


            // Content grid: four columns, with its adapter set to expanded so all of its items are
            // shown.
            DetailDataAdapter contentAdapter = new DetailDataAdapter(itemView.getContext(),false);

            ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(context, 4);
            layoutManager.setScrollEnabled(false);
            contentAdapter.setExpanded(true);
            content.setLayoutManager(layoutManager);
            content.setAdapter(contentAdapter);
        }

        @BindView(R.id.race_part1)
        JdqsCommonItemHeadLayout racePart1;
        @BindView(R.id.level)
        TextView level;
        @BindView(R.id.content)
        RecyclerView content;
        @BindView(R.id.content_head)
        RecyclerView contentHead;
    }

    private static class HistoryAdapter extends RecyclerView.Adapter<VH> {
        private LayoutInflater inflater;
        /**
         * Final, so the adapter always reads the same list instance; setItems changes its contents
         * only.
         */
        final List<JdqsModelHitory> items = new ArrayList<>();

        private HistoryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Copies the given entries into the adapter's own list, replacing the old ones; a null
         * argument keeps the old items. Returns this so the caller can chain notifyDataSetChanged.
         */
        private HistoryAdapter setItems(List<JdqsModelHitory> details) {
            if (details != null) {
                items.clear();
                items.addAll(details);
            }
            return this;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRaceHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            bindRaceHolder(holder, position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids follow row order rather than which entry is shown.
            return position;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public VH createRaceHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View raceView = inflater.inflate(R.layout.jdqs_model_race_layout, parent, false);
            return new VH(raceView);
        }

        public void bindRaceHolder(VH holder, int position) {
            JdqsModelHitory data = items.get(position);
            Context context = holder.itemView.getContext();

            // The season name goes through SeasonHeaderBuilder to form the header bean.
            holder.racePart1.setHeaderBean(new SeasonHeaderBuilder().build(data.seasonName));
            holder.level.setText(data.rankName);
            // The rank icon sits above the text (top compound drawable). The resource id comes
            // from rankType using the row's context, and the drawable is loaded with the
            // application context.
            holder.level.setCompoundDrawablesWithIntrinsicBounds(null,ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), GameRealmHelper.getRankIconRes(context,data.rankType)),null,null);
            RecyclerView.Adapter adapter = holder.contentHead.getAdapter();
            // The instanceof check guards the cast; the VH constructor installs a
            // DetailDataAdapter here.
            if(adapter instanceof DetailDataAdapter){
                DetailDataAdapter ad = (DetailDataAdapter) adapter;
                // The three-column head grid shows data.base.
                ad.setItems(data.base).notifyDataSetChanged();
            }
            RecyclerView.Adapter contentAdapter = holder.content.getAdapter();
            if(adapter instanceof DetailDataAdapter){
                DetailDataAdapter ad = (DetailDataAdapter) contentAdapter;
                // The four-column content grid shows data.list.
                ad.setItems(data.list).notifyDataSetChanged();
            }

        }
    }

    // Mirrors the adapter's items as child views of a plain ViewGroup.
    private static class AdapterContainerObserver extends RecyclerView.AdapterDataObserver {
        /**
         * Held softly so the observer does not keep the container alive; once it is cleared,
         * onChanged does nothing.
         */
        private SoftReference<ViewGroup> containerRef;
        private RecyclerView.Adapter adapter;
        /**
         * Holders are cached by position and reused on later changes; the list only grows, when
         * there are more items than cached holders.
         */
        private List<RecyclerView.ViewHolder> holders;

        @Override
        public void onChanged() {
            int itemCount = adapter.getItemCount();
            ViewGroup container = containerRef.get();
            if (container != null) {
                // All children are removed first, so the container ends with exactly one view per
                // adapter item, in adapter order.
                container.removeAllViews();
            }
            if (container == null) {
                return;
            }
            RecyclerView.ViewHolder h;
            List<RecyclerView.ViewHolder> als = null;
            for (int i = 0; i < itemCount; i++) {
                h = null;
                // Positions beyond the cache get a new holder; for example, with 2 cached holders
                // and 5 items, holders are created for positions 2, 3 and 4.
                if (holders.size() > i) {
                    h = holders.get(i);
                }
                if (h == null) {
                    h = adapter.onCreateViewHolder(container, adapter.getItemViewType(i));
                    if (als == null) {
                        als = new ArrayList<>();
                    }
                    // New holders are collected here and appended after the loop in creation
                    // order, so cache index i keeps matching position i.
                    als.add(h);
                }
                // addView throws if the child still has a parent, so a reused item view is first
                // detached from wherever it sits.
                if (h.itemView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) h.itemView.getParent();
                    parent.removeView(h.itemView);
                }
                container.addView(h.itemView);
                // Binding happens after the view is added, so the holder is filled while already
                // in the container.
                adapter.bindViewHolder(h, i);
            }

            if (als != null) {
                holders.addAll(als);
            }
        }
    }
}
