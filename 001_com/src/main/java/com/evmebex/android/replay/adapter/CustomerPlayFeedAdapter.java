/*
 * Builds a feed with several row types keyed by integer: 1 banner, 2 icons, 3 master, 4 room, 5
 * game, 6 activity and 7 empty view. The type-specific binding is done by FeedUtils. Each banner
 * created during binding is kept by adapter position so callers can reach it through getBanners.
 * Two helpers walk only the visible activity rows of the RecyclerView passed in: one blanks their
 * animated images and the other rebinds them. These helpers act only when that RecyclerView uses a
 * WrapContentLinearLayoutManager.
 */
package com.evmebex.android.replay.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.humrousz.sequence.view.AnimatedImageView;
import com.evmebex.android.R;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.replay.entity.PlayDataFeedEntity;
import com.evmebex.android.replay.util.FeedUtils;
import com.evmebex.widgets.banner.ConvenientBanner;

import java.util.HashMap;

public class CustomerPlayFeedAdapter extends BaseMultiItemQuickAdapter<PlayDataFeedEntity, BaseViewHolder> {

    /**
     * Keyed by the adapter position at bind time. A rebind at the same position overwrites the
     * entry, and this class never removes entries.
     */
    private HashMap<Integer, ConvenientBanner> banners = new HashMap<>();
    private final RecyclerView recyclerView;

    public HashMap<Integer, ConvenientBanner> getBanners() {
        return banners;
    }

    public CustomerPlayFeedAdapter(RecyclerView recyclerView) {
        // Starts with no items; each type is registered next with its layout.
        super(null);
        this.recyclerView = recyclerView;
        addItemType(1, R.layout.play_feed_item_banner);
        addItemType(6, R.layout.play_feed_item_act);
        addItemType(2, R.layout.play_feed_item_icon);
        addItemType(3, R.layout.play_feed_item_god);
        addItemType(4, R.layout.play_feed_item_room);
        addItemType(5, R.layout.play_feed_item_game);
        // Type 7 has no case in bindFeedItem, so only its layout is inflated and nothing is bound.
        addItemType(7, R.layout.item_empty_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayDataFeedEntity item) {
        bindFeedItem(helper, item);
    }

    /**
     * 绑定ITEM
     *
     * @param helper
     * @param item
     */
    protected void bindFeedItem(BaseViewHolder helper, PlayDataFeedEntity item) {
        if (item == null){
            return;
        }
        switch (helper.getItemViewType()) {
            case 1: {
                ConvenientBanner banner = FeedUtils.createBanner(mContext, helper, item);
                // The banner replaces any earlier one stored for this position.
                banners.put(helper.getAdapterPosition(), banner);
                break;
            }
            case 6:
                FeedUtils.bindAct(mContext, helper, item);
                break;
            case 5:
                FeedUtils.bindGame(mContext, helper, item);
                break;
            case 4:
                FeedUtils.bindRoom(mContext, helper, item);
                break;
            case 2:
                FeedUtils.bindIcons(mContext, helper, item);
                break;
            case 3:
                FeedUtils.bindGod(mContext, helper, item);
                break;
        }
    }

    /**
     * 清除活动动画
     */
    public void clearActAnimations(){
        if(recyclerView==null){
            return;
        }
        RecyclerView.LayoutManager lm=recyclerView.getLayoutManager();
        // A null or different layout manager fails the instanceof test, which makes the method do
        // nothing.
        if(lm!=null&&lm instanceof WrapContentLinearLayoutManager){
            WrapContentLinearLayoutManager m=(WrapContentLinearLayoutManager)lm;
            int firstPosition = m.findFirstVisibleItemPosition();
            int lastPosition = m.findLastVisibleItemPosition();
            // The first and last visible positions are -1 when no row is visible, and this check
            // skips the loop in that case.
            if(lastPosition>=firstPosition&&lastPosition>=0&&getItemCount()>0){
                for(int i=firstPosition;i<=lastPosition;++i){
                    if(getItemViewType(i)==6){
                        // getViewByPosition returns null for a row that is not attached, and such
                        // rows are skipped.
                        AnimatedImageView act=(AnimatedImageView) getViewByPosition(i, R.id.act);
                        if(act!=null){
                            // The transparent drawable replaces the animated image, which stops it
                            // until the row is bound again.
                            act.setImageResource(R.drawable.trans);
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新活动
     *
     */
    public void refreshActItems(){
        if(recyclerView==null){
            return;
        }
        RecyclerView.LayoutManager lm=recyclerView.getLayoutManager();
        if(lm!=null&&lm instanceof WrapContentLinearLayoutManager){
            WrapContentLinearLayoutManager m=(WrapContentLinearLayoutManager)lm;
            int firstPosition = m.findFirstVisibleItemPosition();
            int lastPosition = m.findLastVisibleItemPosition();
            if(lastPosition>=firstPosition&&lastPosition>=0&&getItemCount()>0){
                for(int i=firstPosition;i<=lastPosition;++i){
                    if(getItemViewType(i)==6){
                        // The rebind goes through convert to FeedUtils.bindAct, which restores the
                        // content cleared by clearActAnimations.
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

}
