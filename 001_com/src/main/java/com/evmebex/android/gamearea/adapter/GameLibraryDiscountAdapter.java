/*
 * Lists discount sections, each row showing a title, a more button and a horizontal strip of
 * discounted games driven by its own GameLibraryDiscountGameAdapter. Binding a section feeds the
 * section's games to that inner adapter. It also hooks scrolling so that, when the strip comes to
 * rest, the last visible game index is sent as an analytics event. Clicks on the more button are
 * reported through the base adapter's child-click listener.
 */
package com.evmebex.android.gamearea.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.DiscountBean;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.widgets.decoration.LinearLayoutLeftRightItemDecoration;

public class GameLibraryDiscountAdapter extends BaseQuickAdapter<DiscountBean, GameLibraryDiscountAdapter.DiscountViewHolder> {
    public GameLibraryDiscountAdapter() {
        super(R.layout.game_library_discount_item);
    }

    @Override
    protected void convert(DiscountViewHolder helper, DiscountBean item) {
        bindDiscount(helper, item);
    }

    protected void bindDiscount(final DiscountViewHolder holder, final DiscountBean discount) {
        holder.title.setText(discount.getTitle().getName());
        holder.gameAdapter.setLabel(discount.getTitle().getName());
        // Must run before setNewData so the inner rows, bound during that call, read the
        // time-limit flag for this section rather than for the previous one.
        holder.gameAdapter.checkTimeLimit(discount.getList());
        holder.gameAdapter.setNewData(discount.getList());
        holder.addOnClickListener(R.id.more);
        // Holders are recycled, so setting rather than adding the listener replaces the one from
        // an earlier section; with added listeners one idle scroll would report several sections.
        holder.recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && holder != null && discount != null) {
                    // Yields -1 when no item is visible, and that value is tracked as it is.
                    int v = holder.layoutManager.findLastVisibleItemPosition();
                    new EventTracker().event("labelitem").put("labelType", "折扣页")
                            .put("labelName", discount.getTitle().getName())
                            .put("labelItemIndex", Integer.valueOf(v)).track();
                }
            }
        });
    }

    class DiscountViewHolder extends BaseViewHolder {
        TextView title;
        TextView more;
        RecyclerView recycler;
        GameLibraryDiscountGameAdapter gameAdapter;
        WrapContentLinearLayoutManager layoutManager;
        public DiscountViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            more = view.findViewById(R.id.more);
            recycler = view.findViewById(R.id.recycle);
            // Inserted at index 0 with a 15dp spacing resource, and done once per holder, so
            // recycling never stacks decorations.
            recycler.addItemDecoration(new LinearLayoutLeftRightItemDecoration(ResUtil.getDimens(recycler.getContext(), R.dimen.dp_15)), 0);
            layoutManager = new WrapContentLinearLayoutManager(view.getContext());
            layoutManager.setOrientation(WrapContentLinearLayoutManager.HORIZONTAL);
            recycler.setLayoutManager(layoutManager);
            recycler.setHasFixedSize(true);
            // One inner adapter per holder, reused for whichever section the holder is bound to.
            gameAdapter = new GameLibraryDiscountGameAdapter();
            gameAdapter.bindToRecyclerView(recycler);
        }
    }
}
