/*
 * Feeds a mixed game-area list. Each GameFlowEntity is turned into a view type code, and a holder
 * is built for each code. Binding first sets common label, type and position data on the holder's
 * base view, then passes the entity's content to the specific view. Mixed entries (item type 1)
 * get their code from child content fields, and other entries may be remapped by their tag type. A
 * game-info row can ask, through infoListener, to scroll to itself and refresh the row after it.
 * Label-more rows receive the label info collected from the whole data list.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.BannerEntity;
import com.evmebex.android.gamearea.entity.ChildLabelInfo;
import com.evmebex.android.gamearea.entity.GameDetailInfo;
import com.evmebex.android.gamearea.entity.GameFlowEntity;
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
import com.evmebex.android.gamearea.holder.AreaVideoTextHolder;
import com.evmebex.android.gamearea.holder.AreaVideoTitleHolder;
import com.evmebex.android.gamearea.holder.AreaZLHolder;
import com.evmebex.android.gamearea.holder.GameAreaHolder;
import com.evmebex.android.gamearea.holder.GameGeneralBannerHolder;
import com.evmebex.android.gamearea.holder.GameInfoHolder;
import com.evmebex.android.gamearea.holder.GameLabelMoreHolder;
import com.evmebex.android.gamearea.view.GameAreaAdvert;
import com.evmebex.android.gamearea.view.GameAreaBanner;
import com.evmebex.android.gamearea.view.GameAreaChatroom;
import com.evmebex.android.gamearea.view.GameAreaMaster;
import com.evmebex.android.gamearea.view.GameAreaMatch;
import com.evmebex.android.gamearea.view.GameAreaMenuView;
import com.evmebex.android.gamearea.view.GameAreaPicText;
import com.evmebex.android.gamearea.view.GameAreaVideoText;
import com.evmebex.android.gamearea.view.GameAreaVideoTitle;
import com.evmebex.android.gamearea.view.GameAreaZLView;
import com.evmebex.android.gamearea.view.GameCourseHeaderView;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.gamearea.view.GameGeneralBanner;
import com.evmebex.android.gamearea.view.GameInfoView;
import com.evmebex.android.gamearea.view.GameLabelMoreView;
import com.evmebex.android.gamearea.view.GameMoreHeaderView;
import com.evmebex.android.gamearea.view.GameRecUserView;
import com.evmebex.android.gamearea.view.GameVideoHeaderView;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.adapter.MoreRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixed feed adapter. getBaseItemViewType maps each GameFlowEntity to a type code, createHolder
 * maps each code to a holder and view pair, and bindHolder feeds the entity to that view. A new
 * code must be added to both switch points and to bindHolder.
 */
public class GameNewsListAdapter extends MoreRecyclerViewAdapter {

    private String areaId;
    private String tagType;
    /**
     * Bound to the main looper so the delayed refresh in infoListener runs on the UI thread, where
     * notifyItemChanged may be called.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private RecyclerView recyclerView;
    private List<GameFlowEntity> flows;
    /**
     * Only affects a label-more row at position 0; rows at other positions always get true.
     */
    private boolean labelsVisible = true;

    /**
     * datas becomes the adapter's data through setDatas. recyclerView is kept for infoListener's
     * scrolling, and areaId and tagType are handed to the bound views.
     */
    public GameNewsListAdapter(Context context, RecyclerView recyclerView, String areaId, String tagType, List<GameFlowEntity> datas,boolean labelsVisible) {
        super(context);
        setDatas(datas);
        this.recyclerView = recyclerView;
        this.areaId = areaId;
        this.tagType = tagType;
        // This is the same list reference that was handed to setDatas.
        this.flows = datas;
        this.labelsVisible = labelsVisible;
    }


    /**
     * Scrolls the list to the acting row, then after 50 ms refreshes the row below it. The wait
     * and the isComputingLayout check avoid calling notifyItemChanged while the RecyclerView is
     * laying out. The bound check keeps position + 1 inside getTatolCount: with a count of 5,
     * position 3 refreshes item 4, while position 4 gives 6 > 5 and refreshes nothing.
     */
    private GameInfoView.OnDetailActionListener infoListener = new GameInfoView.OnDetailActionListener() {
        @Override
        public void onAction(final int position) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(position);
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!recyclerView.isComputingLayout()) {
                                int count = getTatolCount();
                                if (position + 1 + 1<=count) {
                                    notifyItemChanged(position + 1);
                                }
                            }
                        }
                    }, 50);
                }
            }
        }
    };

    /**
     * Returns null for a null or empty list. Otherwise it returns a new list, possibly empty,
     * holding the non-null label info of each entity in list order.
     */
    public List<ChildLabelInfo> collectLabelInfos(List<GameFlowEntity> flows){
        List<ChildLabelInfo> labelinfos = null;
        if(flows != null && !flows.isEmpty()){
            labelinfos = new ArrayList<>();
            for(GameFlowEntity entity : flows){
                ChildLabelInfo info = entity.getLabelInfo();
                if(info != null){
                    labelinfos.add(info);
                }
            }
        }
        return labelinfos;
    }

    /**
     * A null entity yields 0, which createHolder turns into an empty holder.
     */
    @Override
    public int getBaseItemViewType(int position) {
        GameFlowEntity entity = (GameFlowEntity)getData(position);
        if (entity == null) {
            return 0;
        }
        int type = entity.getMixed_item_type();
        if(type == 1){//混排
            type = resolveMixedType(entity);
        }else {
            // For other item types, tag type "2" or "3" turns code 8 into 801, so the row is built
            // with the video-title view instead of the video-text view. An empty or "1" tag type,
            // or any other code, leaves the item type unchanged. Example: item type 8 with tag
            // type "3" returns 801, while item type 8 with tag type "1" returns 8.
            String tagType_g = entity.getTag_type();
            if(!StringUtils.isEmptyOrNullStr(tagType_g) && !"1".equals(tagType_g)){
                if("2".equals(tagType_g)){
                    switch (type){
                        case 8:
                            type = 801;
                            break;
                    }
                }else if("3".equals(tagType_g)){
                    switch (type){
                        case 8:
                            type = 801;
                            break;
                    }
                }
            }
        }
        return type;

    }

    /**
     * Picks a header code for a mixed entry. Child content type "2" gives 102. Any other type
     * gives 1 when StringUtils.isEmptyOrNullStr accepts the child subtitle, and 101 otherwise.
     * Example: type "1" with subtitle "abc" gives 101, and type "5" with no subtitle gives 1. The
     * caller passes its GameFlowEntity here as a MixedFlowEntity.
     */
    private int resolveMixedType(MixedFlowEntity entity ){
        int type = 101;
        String childtype = entity.getChild_content_type();
        String childsub = entity.getChild_content_sub_title();
        if("1".equals(childtype)){
            if(StringUtils.isEmptyOrNullStr(childsub)) {
                type = 1;
            }else{
                type =  101;

            }
        }else if("2".equals(childtype)){
            type =  102;
        }else{
            if(StringUtils.isEmptyOrNullStr(childsub)) {
                type =  1;
            }else{
                type =  101;

            }
        }
        return type;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createItemViewHolder producing only GameAreaHolder subclasses through
        // createHolder.
        bindHolder((GameAreaHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * Each holder is built around a new view created from mContext; parent is not used. Codes with
     * no case, including 0 from a null entity, fall to the default empty holder. The type code is
     * stored in the holder, and bindHolder later passes it to the view through getViewType.
     */
    public GameAreaHolder createHolder(ViewGroup parent, int type) {
        GameAreaHolder holder;
        switch (type){
            case 1:
                holder = new AreaCourseHolder(new GameCourseHeaderView(mContext),type);
                break;
            case 2:
                holder = new AreaBannerHolder(new GameAreaBanner(mContext),type);
                break;
            case 3:
                holder = new AreaMenuHolder(new GameAreaMenuView(mContext),type);
                break;
            case 4:
                holder = new AreaRecUserHolder(new GameRecUserView(mContext),type);
                break;
            case 5:
                holder = new AreaZLHolder(new GameAreaZLView(mContext),type);
                break;
            case 7:
                holder = new AreaPicTextHolder(new GameAreaPicText(mContext),type);
                break;
            case 8:
                holder = new AreaVideoTextHolder(new GameAreaVideoText(mContext),type);
                break;
            case 9:
                holder = new AreaMatchHolder(new GameAreaMatch(mContext),type);
                break;
            case 11:
                holder = new AreaChatroomHolder(new GameAreaChatroom(mContext),type);
                break;
            case 12:
                holder = new AreaAdvertHolder(new GameAreaAdvert(mContext),type);
                break;
            case 13:
                holder = new AreaMasterHolder(new GameAreaMaster(mContext),type);
                break;
            case 101:
                holder = new AreaHeroHeaderHolder(new GameMoreHeaderView(mContext),type);
                break;
            case 102:
                holder = new AreaMatchHeaderHolder(new GameVideoHeaderView(mContext),type);
                break;
            case 801:
                holder = new AreaVideoTitleHolder(new GameAreaVideoTitle(mContext),type);
                break;
            case 10001:
                holder = new GameGeneralBannerHolder(new GameGeneralBanner(mContext),type);
                break;
            case 10002:
                holder = new GameInfoHolder(new GameInfoView(mContext),type);
                break;
            case 10004:
                holder = new GameLabelMoreHolder(new GameLabelMoreView(mContext),type);
                break;
            default:
                holder = new AreaEmptyHolder(new GameEmptyView(mContext),type);
                break;
        }
        return holder;
    }

    /**
     * Returns without binding when the holder or the entity at position is null, leaving the
     * holder's previous content in place.
     */
    public void bindHolder(GameAreaHolder holder,int position) {
        if(holder == null){
            return;
        }
        GameFlowEntity entity = (GameFlowEntity)getData(position);
        if(entity == null){
            return;
        }
        // These three calls run for every holder type before the type-specific branch, so each
        // view knows its area, tag type, item code and list position.
        holder.baseView.setLabelData(areaId,"",entity.getTag_type(),"");
        holder.baseView.setItemType(holder.getViewType());
        holder.baseView.setPosition(position);
        if(holder instanceof GameGeneralBannerHolder){
            GameGeneralBannerHolder holder1 = (GameGeneralBannerHolder)holder;
            // The same carousel list feeds both the general banner row (code 10001) and the area
            // banner row (code 2).
            List<BannerEntity> banners = entity.getCarousels();
            holder1.banner.setBannerData(banners);
        }else if(holder instanceof GameInfoHolder){
            GameInfoHolder holder1 = (GameInfoHolder)holder;
            GameDetailInfo info = entity.getGameDetail();
            // Passing position and infoListener lets the info view call back with its own row
            // index, which triggers the scroll and the refresh of the next row.
            holder1.gameInfoView.setGameDetailData(info,position,infoListener);
        }else if(holder instanceof GameLabelMoreHolder){
            GameLabelMoreHolder holder1 = (GameLabelMoreHolder)holder;
            // Only the row at position 0 uses the constructor's labelsVisible flag. Every
            // label-more row receives the label info of all rows, collected afresh on each bind.
            if(position == 0) {
                holder1.labelMoreView.setData(tagType, entity.getLabelInfo(),labelsVisible, collectLabelInfos(getDatas()));
            }else{
                holder1.labelMoreView.setData(tagType, entity.getLabelInfo(),true, collectLabelInfos(getDatas()));
            }
        }else if(holder instanceof AreaCourseHolder){
            AreaCourseHolder holder1 = (AreaCourseHolder)holder;
            // Course rows and match-header rows both take the entity's child contents rather than
            // the entity itself.
            holder1.courseView.setCourseData(entity.getChild_contents());
        }else if(holder instanceof AreaBannerHolder){
            AreaBannerHolder holder1 = (AreaBannerHolder)holder;
            List<BannerEntity> banners = entity.getCarousels();
            holder1.bannerView.setBannerData(banners);
        }else if(holder instanceof AreaMenuHolder){
            AreaMenuHolder holder1 = (AreaMenuHolder)holder;
            holder1.menuView.setMenuData(entity.getMenus());
        }else if(holder instanceof AreaMenuHolder){
            AreaMenuHolder holder1 = (AreaMenuHolder)holder;
            holder1.menuView.setMenuData(entity.getMenus());
        }else if(holder instanceof AreaRecUserHolder){
            AreaRecUserHolder holder1 = (AreaRecUserHolder)holder;
            holder1.recUserView.setRecUserData(entity.getRec_users());
        }else if(holder instanceof AreaChatroomHolder){
            AreaChatroomHolder holder1 = (AreaChatroomHolder)holder;
            holder1.chatroomView.setChatroomData(entity.getRec_ltss());
        }else if(holder instanceof AreaMasterHolder){
            AreaMasterHolder holder1 = (AreaMasterHolder)holder;
            holder1.masterView.setMasterData(entity.getRec_users());
        }else if(holder instanceof AreaZLHolder){
            AreaZLHolder holder1 = (AreaZLHolder)holder;
            // The bottom padding from lyg_padding_20 is applied on every bind of these content
            // rows. Banner, menu, user, chatroom, master, advert and course rows get no padding
            // here.
            holder1.zlView.setPadding(0,0,0,ResUtil.getDimens(mContext,R.dimen.lyg_padding_20));
            holder1.zlView.setMixedData(entity);
        }else if(holder instanceof AreaPicTextHolder){
            AreaPicTextHolder holder1 = (AreaPicTextHolder)holder;
            holder1.picTextView.setPadding(0,0,0,ResUtil.getDimens(mContext,R.dimen.lyg_padding_20));
            holder1.picTextView.setFlowData(entity);
        }else if(holder instanceof AreaVideoTextHolder){
            AreaVideoTextHolder holder1 = (AreaVideoTextHolder)holder;
            holder1.videoTextView.setPadding(0,0,0,ResUtil.getDimens(mContext,R.dimen.lyg_padding_20));
            holder1.videoTextView.setFlowData(entity);
        }else if(holder instanceof AreaVideoTitleHolder){
            AreaVideoTitleHolder holder1 = (AreaVideoTitleHolder)holder;
            holder1.videoTitleView.setPadding(0,0,0,ResUtil.getDimens(mContext,R.dimen.lyg_padding_20));
            holder1.videoTitleView.setFlowData(entity);
        }else if(holder instanceof AreaHeroHeaderHolder){
            AreaHeroHeaderHolder holder1 = (AreaHeroHeaderHolder)holder;
            holder1.heroHeaderView.setPadding(0,0,0,ResUtil.getDimens(mContext,R.dimen.lyg_padding_20));
            holder1.heroHeaderView.setChvHeroData(entity);
        }else if(holder instanceof AreaMatchHeaderHolder){
            AreaMatchHeaderHolder holder1 = (AreaMatchHeaderHolder)holder;
            holder1.matchHeaderView.setPadding(0,0,0,ResUtil.getDimens(mContext,R.dimen.lyg_padding_20));
            holder1.matchHeaderView.setMenuData(entity.getChild_contents());
        }else if(holder instanceof AreaMatchHolder){
            AreaMatchHolder holder1 = (AreaMatchHolder)holder;
            holder1.matchView.setPadding(0,0,0,ResUtil.getDimens(mContext,R.dimen.lyg_padding_20));
            holder1.matchView.setMatchData(entity);
        }else if(holder instanceof AreaAdvertHolder) {
            AreaAdvertHolder holder1 = (AreaAdvertHolder) holder;
            holder1.advertView.setAdvertData(entity.getAd_itemss());
        }else if(holder instanceof AreaEmptyHolder) {
            AreaEmptyHolder holder1 = (AreaEmptyHolder) holder;
            holder1.emptyView.setVisibility(View.GONE);
        }
    }
}
