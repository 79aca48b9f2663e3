/*
 * Turns a feed of MixedFlowEntity items for one label into rows of many kinds. getBaseItemViewType
 * maps each entity to a view type number. createHolder builds the matching holder around a new
 * custom view. bindHolder gives that view the label settings and the part of the entity it needs.
 * A type with no case of its own gets an empty row that is hidden. Each banner widget is recorded
 * under its position so callers can reach it through getBannerViews.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.holder.AreaAdvertHolder;
import com.evmebex.android.gamearea.holder.AreaBannerHolder;
import com.evmebex.android.gamearea.holder.AreaChatroomHolder;
import com.evmebex.android.gamearea.holder.AreaCourseHolder;
import com.evmebex.android.gamearea.holder.AreaEmptyHolder;
import com.evmebex.android.gamearea.holder.AreaHeroHeaderHolder;
import com.evmebex.android.gamearea.holder.AreaMasterHolder;
import com.evmebex.android.gamearea.holder.AreaMatchHeaderHolder;
import com.evmebex.android.gamearea.holder.AreaMatchHolder;
import com.evmebex.android.gamearea.holder.AreaMenuHolder;
import com.evmebex.android.gamearea.holder.AreaPicTextHolder;
import com.evmebex.android.gamearea.holder.AreaRecUserHolder;
import com.evmebex.android.gamearea.holder.AreaVideoHolder;
import com.evmebex.android.gamearea.holder.AreaVideoTextHolder;
import com.evmebex.android.gamearea.holder.AreaZLHolder;
import com.evmebex.android.gamearea.holder.GameAreaHolder;
import com.evmebex.android.gamearea.view.GameAreaAdvert;
import com.evmebex.android.gamearea.view.GameAreaBanner;
import com.evmebex.android.gamearea.view.GameAreaChatroom;
import com.evmebex.android.gamearea.view.GameAreaMaster;
import com.evmebex.android.gamearea.view.GameAreaMatch;
import com.evmebex.android.gamearea.view.GameAreaMenuView;
import com.evmebex.android.gamearea.view.GameAreaPicText;
import com.evmebex.android.gamearea.view.GameAreaVideo;
import com.evmebex.android.gamearea.view.GameAreaVideoText;
import com.evmebex.android.gamearea.view.GameAreaZLView;
import com.evmebex.android.gamearea.view.GameCourseHeaderView;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.gamearea.view.GameMoreHeaderView;
import com.evmebex.android.gamearea.view.GameRecUserView;
import com.evmebex.android.gamearea.view.GameVideoHeaderView;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.adapter.MoreRecyclerViewAdapter;
import com.evmebex.widgets.banner.ConvenientBanner;

import java.util.HashMap;
import java.util.Map;

public class GameLabelContentAdapter extends MoreRecyclerViewAdapter {
    private Map<String, Boolean> checkedLabels = new HashMap<>();
    /**
     * Label settings given to every bound view. layoutType also controls how item types are
     * remapped in getBaseItemViewType.
     */
    private String labelId, labelName, layoutType, sortType;
    private boolean showHeader;
    /**
     * Banner widget for each adapter position, added on bind. An entry is kept until another
     * banner binds at the same position.
     */
    private HashMap<Integer, ConvenientBanner> bannerViews = new HashMap<>();

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns only GameAreaHolder subclasses.
        bindHolder((GameAreaHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public GameLabelContentAdapter(Context context, String labelId, String labelName,
                                   String layoutType, String sortType, boolean showHeader) {
        super(context);
        this.labelId = labelId;
        this.labelName = labelName;
        this.layoutType = layoutType;
        this.sortType = sortType;
        this.showHeader = showHeader;
    }

    /**
     * Returns the map itself, not a copy, so the caller also sees banners bound later.
     */
    public HashMap<Integer, ConvenientBanner> getBannerViews() {
        return bannerViews;
    }

    @Override
    public int getBaseItemViewType(int position) {
        MixedFlowEntity entity = (MixedFlowEntity) getData(position);
        int type = 0;
        // A null entity gives type 0, which has no case in createHolder and so becomes an empty
        // holder.
        if (entity == null) return type;
        type = entity.getMixed_item_type();
        // With no layoutType the raw item type is used: type 1 is not split into sub-types, and
        // type 8 stays the video-text row.
        if (StringUtils.isEmptyOrNullStr(layoutType)) return type;
        switch (type) {
            // Type 1 is replaced by a course, more-header or video-header type, chosen by
            // resolveChildType.
            case 1:
                type = resolveChildType(entity);
                break;
        }
        // "1" and any unlisted value keep the type as it is. "2" and "3" both turn type 8 into
        // 801. For example, layoutType "3" with item type 8 gives 801, which createHolder builds
        // as an AreaVideoHolder.
        if ("1".equals(layoutType)) {
            // 维持原样
        } else if ("2".equals(layoutType)) {
            switch (type) {
                case 8:
                    type = 801;
                    break;
            }
        } else if ("3".equals(layoutType)) {
            switch (type) {
                case 8:
                    type = 801;
                    break;
            }
        }
        return type;
    }

    /**
     * Chooses the row type for a type-1 entity from its child content type and subtitle. Code "2"
     * always gives 102. Every other code gives 1 when the subtitle is empty and 101 when it is
     * not. For example, code "5" with subtitle "x" gives 101, a more header, and code "1" with an
     * empty subtitle gives 1, a course header.
     */
    private int resolveChildType(MixedFlowEntity entity) {
        int type = 101;
        String type_code = entity.getChild_content_type();
        String subTitle = entity.getChild_content_sub_title();
        if ("1".equals(type_code)) {
            if (StringUtils.isEmptyOrNullStr(subTitle)) {
                type = 1;//课程
            } else {
                type = 101;//英雄靠更多
            }
        } else if ("2".equals(type_code)) {
            type = 102;//视频列表
        } else {
            if (StringUtils.isEmptyOrNullStr(subTitle)) {
                type = 1;//课程
            }
        }
        return type;
    }

    /**
     * Each case makes a new custom view and wraps it in the holder for that type, passing the type
     * along. Type 0, 6, 10 and any other unlisted number fall to the default case.
     */
    public GameAreaHolder createHolder(ViewGroup parent, int viewType) {
        GameAreaHolder holder;
        switch (viewType) {
            case 1:
                holder = new AreaCourseHolder(new GameCourseHeaderView(mContext), viewType);
                break;
            case 2:
                holder = new AreaBannerHolder(new GameAreaBanner(mContext), viewType);
                break;
            case 3:
                holder = new AreaMenuHolder(new GameAreaMenuView(mContext), viewType);
                break;
            case 4:
                holder = new AreaRecUserHolder(new GameRecUserView(mContext), viewType);
                break;
            case 5:
                holder = new AreaZLHolder(new GameAreaZLView(mContext), viewType);
                break;
            case 7:
                holder = new AreaPicTextHolder(new GameAreaPicText(mContext), viewType);
                break;
            case 8:
                holder = new AreaVideoTextHolder(new GameAreaVideoText(mContext), viewType);
                break;
            case 9:
                holder = new AreaMatchHolder(new GameAreaMatch(mContext), viewType);
                break;
            case 11:
                holder = new AreaChatroomHolder(new GameAreaChatroom(mContext), viewType);
                break;
            case 12:
                holder = new AreaAdvertHolder(new GameAreaAdvert(mContext), viewType);
                break;
            case 13:
                holder = new AreaMasterHolder(new GameAreaMaster(mContext), viewType);
                break;
            case 101:
                holder = new AreaHeroHeaderHolder(new GameMoreHeaderView(mContext), viewType);
                break;
            case 102:
                holder = new AreaMatchHeaderHolder(new GameVideoHeaderView(mContext), viewType);
                break;
            case 801:
                holder = new AreaVideoHolder(new GameAreaVideo(mContext), viewType);
                break;
            default:
                // Unknown types still get a holder so the list never lacks one; bindHolder hides
                // this view.
                holder = new AreaEmptyHolder(new GameEmptyView(mContext), viewType);
                break;
        }
        return holder;
    }

    public void bindHolder(GameAreaHolder holder, int position) {
        // A null holder or a position without an entity leaves the row untouched.
        if (holder == null) return;
        final MixedFlowEntity entity = (MixedFlowEntity) getData(position);
        if (entity == null) return;
        // Every view gets the label settings, its own type and its position before its content.
        holder.baseView.setLabelData(labelId, labelName, layoutType, sortType, showHeader);
        // Uses the type the holder was created with, which may be a remapped type such as 801 or
        // 101.
        holder.baseView.setItemType(holder.getViewType());
        holder.baseView.setPosition(position);
        // Each holder class takes its own part of the entity. Courses and video headers get the
        // child contents. Banners, menus, chatrooms and adverts get their own lists, and both
        // recommended-user and master rows get the rec users list. Column, pic-text, video,
        // video-text, hero-header and match rows get the whole entity. The empty view is set to
        // GONE.
        if (holder instanceof AreaCourseHolder) {//课程
            ((AreaCourseHolder) holder).courseView.setCourseData(entity.getChild_contents());
        } else if (holder instanceof AreaBannerHolder) {
            AreaBannerHolder bannerHolder = (AreaBannerHolder) holder;
            bannerHolder.bannerView.setBannerData(entity.getCarousels());
            // Records the banner widget under this position so getBannerViews can reach it.
            bannerViews.put(position, bannerHolder.bannerView.getBannerView());
        } else if (holder instanceof AreaMenuHolder) {
            ((AreaMenuHolder) holder).menuView.setMenuData(entity.getMenus());
        } else if (holder instanceof AreaRecUserHolder) {
            ((AreaRecUserHolder) holder).recUserView.setRecUserData(entity.getRec_users());
        } else if (holder instanceof AreaChatroomHolder) {//聊天室
            ((AreaChatroomHolder) holder).chatroomView.setChatroomData(entity.getRec_ltss());
        } else if (holder instanceof AreaMasterHolder) {
            ((AreaMasterHolder) holder).masterView.setMasterData(entity.getRec_users());
        } else if (holder instanceof AreaZLHolder) {
            ((AreaZLHolder) holder).zlView.setMixedData(entity);
        } else if (holder instanceof AreaPicTextHolder) {
            ((AreaPicTextHolder) holder).picTextView.setFlowData(entity);
        } else if (holder instanceof AreaVideoTextHolder) {
            ((AreaVideoTextHolder) holder).videoTextView.setFlowData(entity);
        } else if (holder instanceof AreaVideoHolder) {
            ((AreaVideoHolder) holder).videoView.setFlowData(entity);
        } else if (holder instanceof AreaHeroHeaderHolder) {
            ((AreaHeroHeaderHolder) holder).heroHeaderView.setChvHeroData(entity);
        } else if (holder instanceof AreaMatchHeaderHolder) {
            ((AreaMatchHeaderHolder) holder).matchHeaderView.setMenuData(entity.getChild_contents());
        } else if (holder instanceof AreaMatchHolder) {
            ((AreaMatchHolder) holder).matchView.setMatchData(entity);
        } else if (holder instanceof AreaAdvertHolder) {
            ((AreaAdvertHolder) holder).advertView.setAdvertData(entity.getAd_itemss());
        } else if (holder instanceof AreaEmptyHolder) {
            ((AreaEmptyHolder) holder).emptyView.setVisibility(View.GONE);
        }
    }
}
