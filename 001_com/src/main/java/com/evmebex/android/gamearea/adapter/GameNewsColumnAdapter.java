/*
 * Turns a list of mixed-flow entities into a RecyclerView feed of many card kinds. getItemViewType
 * reads each entity's item type and refines it when a column type is set: type 1 is split into
 * header variants by the entity's child content, and in columns "2" and "3" type 8 becomes 801.
 * createAreaHolder maps each resulting integer to a holder wrapping a newly built view.
 * bindAreaHolder then pushes the adapter's label strings and the matching part of the entity into
 * that view. Banner widgets met while binding are kept by position so callers can reach them
 * later.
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
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.widgets.banner.ConvenientBanner;

import java.util.HashMap;

/**
 * @des: 游戏分区栏目的混合流adapter
 */

public class GameNewsColumnAdapter extends BaseRecyclerViewAdapter {

    /**
     * Label strings and column type fixed at construction; bindAreaHolder hands labelTitle,
     * labelSubtitle, columnType and labelExtra to every bound view.
     */
    private String labelTitle;
    private String labelSubtitle;
    private String labelExtra;
    private String columnType;
    private boolean enabledFlag;
    private boolean pinnedFlag;

    /**
     * Banner widgets keyed by adapter position, filled in bindAreaHolder; a rebind at the same
     * position replaces the earlier entry.
     */
    private HashMap<Integer,ConvenientBanner> bannerViews = new HashMap<>();

    /**
     * Column-only constructor: all labels are empty and both flags are false.
     */
    public GameNewsColumnAdapter(Context context,String labelType) {
        super(context);
        columnType = labelType;
        labelTitle = "";
        labelSubtitle = "";
        labelExtra = "";
        enabledFlag = false;
        pinnedFlag = false;
    }

    /**
     * Like the column-only constructor, but the extra string is passed to each view as labelExtra.
     */
    public GameNewsColumnAdapter(Context context,String labelType,String extra) {
        super(context);
        columnType = labelType;
        labelTitle = "";
        labelSubtitle = "";
        labelExtra = extra;
        enabledFlag = false;
        pinnedFlag = false;
    }

    /**
     * Parameter order differs here: title comes before labelType. The pinned argument is stored in
     * pinnedFlag.
     */
    public GameNewsColumnAdapter(Context context,String title,String labelType,boolean pinned) {
        super(context);
        labelTitle = title;
        labelSubtitle = "";
        columnType = labelType;
        labelExtra = "";
        enabledFlag = false;
        pinnedFlag = pinned;
    }

    /**
     * Column constructor that stores the given boolean in enabledFlag and leaves the labels empty.
     */
    public GameNewsColumnAdapter(Context context,String labelType,boolean enabled) {
        super(context);
        columnType = labelType;
        labelTitle = "";
        labelSubtitle = "";
        labelExtra = "";
        enabledFlag = enabled;
        pinnedFlag = false;
    }

    /**
     * Returns the field itself rather than a copy, so callers see banners added by later binds.
     */
    public HashMap<Integer, ConvenientBanner> getBannerViews() {
        return bannerViews;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAreaHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createAreaHolder returns a GameAreaHolder for every view type,
        // including unknown ones.
        bindAreaHolder((GameAreaHolder) holder,position);
    }

    @Override
    public int getItemViewType(int position) {
        // Zero is returned for a missing entity; createAreaHolder has no case 0, so such rows get
        // the empty holder.
        int itemType = 0;
        MixedFlowEntity mixed = (MixedFlowEntity) getData(position);
        if(mixed == null){
            return itemType;
        }
        itemType = mixed.getMixed_item_type();
        // With no column type, raw item types pass through unchanged, so type 1 keeps the course
        // layout.
        if (!StringUtils.isEmptyOrNullStr(columnType)) {
            // Type 1 is refined into 1, 101 or 102 by resolveItemType. This check comes before the
            // column checks, so it applies in every non-empty column.
            if(itemType == 1){
                itemType = resolveItemType(mixed);
            }else if("2".equals(columnType)){
                switch (itemType){
                    case 8:
                        itemType = 801;
                        break;
                }
            }else if("3".equals(columnType)){
                switch (itemType){
                    case 8:
                        itemType = 801;
                        break;
                }
            }
        }
        return itemType;
    }

    /**
     * Picks the header layout for a type-1 entity, starting from 101. Example: content type "1"
     * with subtitle "x" stays 101 (more header). Content type "1" with an empty subtitle gives 1
     * (course header). Content type "2" gives 102 whatever the subtitle.
     */
    private int resolveItemType(MixedFlowEntity mixedFlowEntity){
        int childType = 101;
        String contentType = mixedFlowEntity.getChild_content_type();
        String subtitle = mixedFlowEntity.getChild_content_sub_title();
        if("1".equals(contentType)){
            if(StringUtils.isEmptyOrNullStr(subtitle)){
                childType = 1;
            }
        }else if("2".equals(contentType)){
            childType = 102;
        }else if(StringUtils.isEmptyOrNullStr(subtitle)){
            childType = 1;
        }
        return childType;
    }

    /**
     * Each call builds a new view from mContext; the view type is stored in the holder so
     * bindAreaHolder can pass it back to the view.
     */
    public GameAreaHolder createAreaHolder(ViewGroup parent,int viewType) {
        GameAreaHolder mHolder;
        switch (viewType) {
            case 2:
                mHolder = new AreaBannerHolder(new GameAreaBanner(mContext),viewType);
                break;
            case 3:
                mHolder = new AreaMenuHolder(new GameAreaMenuView(mContext),viewType);
                break;
            case 4:
                mHolder = new AreaRecUserHolder(new GameRecUserView(mContext),viewType);
                break;
            case 11:
                mHolder = new AreaChatroomHolder(new GameAreaChatroom(mContext),viewType);
                break;
            case 13:
                mHolder = new AreaMasterHolder(new GameAreaMaster(mContext),viewType);
                break;
            case 12:
                mHolder = new AreaAdvertHolder(new GameAreaAdvert(mContext),viewType);
                break;
            case 1:
                mHolder = new AreaCourseHolder(new GameCourseHeaderView(mContext),viewType);
                break;
            case 7:
                mHolder = new AreaPicTextHolder(new GameAreaPicText(mContext),viewType);
                break;
            case 8:
                mHolder = new AreaVideoTextHolder(new GameAreaVideoText(mContext),viewType);
                break;
            case 801:
                mHolder = new AreaVideoHolder(new GameAreaVideo( mContext),viewType);
                break;
            case 9:
                mHolder = new AreaMatchHolder(new GameAreaMatch(mContext),viewType);
                break;
            case 5:
                mHolder = new AreaZLHolder(new GameAreaZLView(mContext),viewType);
                break;
            case 101:
                mHolder = new AreaHeroHeaderHolder(new GameMoreHeaderView(mContext),viewType);
                break;
            case 102:
                mHolder = new AreaMatchHeaderHolder(new GameVideoHeaderView(mContext),viewType);
                break;
            // Unmatched types, such as 0 or 6, fall back to an empty holder whose view is hidden
            // at bind time.
            default:
                mHolder = new AreaEmptyHolder(new GameEmptyView(mContext),viewType);
                break;
        }
        return mHolder;
    }

    /**
     * Returns early for a null holder or a position with no entity, so a recycled holder then
     * keeps its previous content.
     */
    public void bindAreaHolder(GameAreaHolder holder, int position) {
        if (holder == null) {
            return;
        }
        MixedFlowEntity mixed = (MixedFlowEntity) getData(position);
        if (mixed == null) {
            return;
        }
        // Common setup comes first: the labels, the holder's view type and the position go to the
        // base view before the type-specific data below.
        holder.baseView.setLabelData(labelTitle,labelSubtitle,columnType,labelExtra);
        holder.baseView.setItemType(holder.getViewType());
        holder.baseView.setPosition(position);
        // Exactly one branch runs, chosen by the holder's concrete class. Each branch passes the
        // part of the entity its view renders, and several views take the whole entity.
        if (holder instanceof AreaCourseHolder) {
            ((AreaCourseHolder) holder).courseView.setCourseData(mixed.getChild_contents());
        } else if (holder instanceof AreaBannerHolder) {
            ((AreaBannerHolder) holder).bannerView.setBannerData(mixed.getCarousels());
            // Stores the inner banner widget under this position so it can be reached through
            // getBannerViews.
            bannerViews.put(position,((AreaBannerHolder) holder).bannerView.getBannerView());
        } else if (holder instanceof AreaMenuHolder) {
            ((AreaMenuHolder) holder).menuView.setMenuData(mixed.getMenus());
        } else if (holder instanceof AreaRecUserHolder) {
            ((AreaRecUserHolder) holder).recUserView.setRecUserData(mixed.getRec_users());
        } else if (holder instanceof AreaChatroomHolder) {
            ((AreaChatroomHolder) holder).chatroomView.setChatroomData(mixed.getRec_ltss());
        } else if (holder instanceof AreaMasterHolder) {
            ((AreaMasterHolder) holder).masterView.setMasterData(mixed.getRec_users());
        } else if (holder instanceof AreaZLHolder) {
            ((AreaZLHolder) holder).zlView.setMixedData(mixed);
        } else if (holder instanceof AreaPicTextHolder) {
            ((AreaPicTextHolder) holder).picTextView.setFlowData(mixed);
        } else if (holder instanceof AreaVideoTextHolder) {
            ((AreaVideoTextHolder) holder).videoTextView.setFlowData(mixed);
        } else if (holder instanceof AreaVideoHolder) {
            ((AreaVideoHolder) holder).videoView.setFlowData(mixed);
        } else if(holder instanceof AreaHeroHeaderHolder){
            ((AreaHeroHeaderHolder) holder).heroHeaderView.setChvHeroData(mixed);
        } else if(holder instanceof AreaMatchHeaderHolder){
            ((AreaMatchHeaderHolder) holder).matchHeaderView.setMenuData(mixed.getChild_contents());
        } else if(holder instanceof AreaMatchHolder){
            ((AreaMatchHolder) holder).matchView.setMatchData(mixed);
        } else if(holder instanceof AreaAdvertHolder){
            ((AreaAdvertHolder) holder).advertView.setAdvertData(mixed.getAd_itemss());
        } else if (holder instanceof AreaEmptyHolder) {
            ((AreaEmptyHolder) holder).emptyView.setVisibility(View.GONE);
        }
    }

}
