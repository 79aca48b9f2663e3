/*
 * Adapter for a mixed feed of MixedFlowEntity items shown under one game label. getItemViewType
 * turns each entity's mixed_item_type into a view type, adjusted by the label's contentType and,
 * for type 1, by the entity's child content fields in resolveItemType. createHolder maps that
 * number to a new custom view inside a matching GameAreaHolder subclass. bindHolder gives the view
 * the label context, then the entity or one of its lists. The numbers from getItemViewType and the
 * cases in createHolder must agree, because any type without a case becomes a hidden empty row.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.view.GMCBanner;
import com.evmebex.android.gamearea.view.GameAreaHolder;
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
import com.evmebex.android.lib.adapter.BaseRecycleViewAdapter;
import com.evmebex.android.lib.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class GameLabelChildAdapter extends BaseRecycleViewAdapter {
    /**
     * Label context that bindHolder hands unchanged to every item view.
     */
    private String gameId;
    private String tagId;
    private String contentType;
    private String tagName;

    private Map<String, Boolean> checkedStates = new HashMap<>();

    public GameLabelChildAdapter(Context context, String gameId, String tagId, String contentType, String tagName) {
        super(context);
        this.gameId = gameId;
        this.tagId = tagId;
        this.contentType = contentType;
        this.tagName = tagName;
    }

    /**
     * Starts from the entity's mixed_item_type parsed as an int. A null entity, empty text or an
     * unparsable value gives 0, which createHolder turns into the hidden empty view.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        MixedFlowEntity entity = (MixedFlowEntity)getData(position);
        if(entity == null){
            return type;
        }
        String mixed_item_type = String.valueOf(entity.getMixed_item_type());
        if(StringUtils.isEmptyOrNullStr(mixed_item_type)){
            return type;
        }
        try {
            type = Integer.parseInt(mixed_item_type);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // With no contentType the parsed type is returned as is. Type 1 then maps straight to the
        // course header instead of going through resolveItemType.
        if(StringUtils.isEmptyOrNullStr(contentType)){
            return type;
        }
        if(type == 1){
            return resolveItemType(entity);
        }else{
            // Content type "1" keeps every type other than 1 as parsed. Content type values other
            // than "1", "2" and "3" also fall through unchanged.
            if("1".equals(contentType)){
                return type;
            }
            // 样式 2、3 下视频图文项改用单列视频布局
            if("2".equals(contentType)){
                switch (type){
                    case 8:
                        type = 801;
                        break;
                }
                return type;
            }
            if("3".equals(contentType)){
                switch (type){
                    case 8:
                        type = 801;
                        break;
                }
                return type;
            }
        }
        return type;
    }

    /**
     * Picks the view type for an item of type 1. child_content_type "2" gives 102 whatever the
     * subtitle; any other value gives 1 when the subtitle is empty and 101 otherwise. For example,
     * type "1" with an empty subtitle gives 1, and with subtitle "x" gives 101.
     */
    private int resolveItemType(MixedFlowEntity entity) {
        int type = 101;
        String child_content_type = entity.getChild_content_type();
        String child_content_sub_title = entity.getChild_content_sub_title();
        if("1".equals(child_content_type)) {
            if(StringUtils.isEmptyOrNullStr(child_content_sub_title)){
                type = 1;
            }
        } else if ("2".equals(child_content_type)) {
            type = 102;
        } else {
            if(StringUtils.isEmptyOrNullStr(child_content_sub_title)){
                type = 1;
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GameAreaHolder) holder, position);
    }

    /**
     * Each call builds a fresh custom view with the adapter's context and wraps it in the holder
     * class for that type, which also receives the type. Types with no case, such as 0 or 6, get
     * an EmptyHolder.
     */
    public GameAreaHolder createHolder(ViewGroup parent, int viewType) {
        GameAreaHolder holder = null;
        switch (viewType){
            case 1:
                holder = new CourseHeaderHolder(new GameCourseHeaderView(mContext), viewType);
                break;
            case 2:
                holder = new BannerHolder(new GMCBanner(mContext), viewType);
                break;
            case 3:
                holder = new MenuHolder(new GameAreaMenuView(mContext), viewType);
                break;
            case 4:
                holder = new RecUserHolder(new GameRecUserView(mContext), viewType);
                break;
            case 5:
                holder = new ZLHolder(new GameAreaZLView(mContext), viewType);
                break;
            case 7:
                holder = new PicTextHolder(new GameAreaPicText(mContext), viewType);
                break;
            case 8:
                holder = new VideoTextHolder(new GameAreaVideoText(mContext), viewType);
                break;
            case 9:
                holder = new MatchHolder(new GameAreaMatch(mContext), viewType);
                break;

            case 101:
                holder = new MoreHeaderHolder(new GameMoreHeaderView(mContext), viewType);
                break;
            case 102:
                holder = new VideoHeaderHolder(new GameVideoHeaderView(mContext), viewType);
                break;

            case 801:
                holder = new VideoHolder(new GameAreaVideo(mContext), viewType);
                break;

            default:
                holder = new EmptyHolder(new GameEmptyView(mContext), viewType);
                break;
        }
        return holder;
    }

    /**
     * Returns without touching the holder when the holder or the entity is null. Otherwise, for
     * every holder type, the label context, getHolderPosition() and the adapter position go to the
     * shared gameAreaView before the type-specific data.
     */
    public void bindHolder(GameAreaHolder baseHolder, int position) {
        if(baseHolder == null){
            return;
        }
        MixedFlowEntity entity = (MixedFlowEntity)getData(position);
        if(entity == null){
            return;
        }
        baseHolder.gameAreaView.setLabelData(gameId, tagId, contentType, tagName);
        baseHolder.gameAreaView.setItemType(baseHolder.getHolderPosition());
        baseHolder.gameAreaView.setPosition(position);
        // Each holder class directly extends GameAreaHolder, so at most one branch matches. Some
        // views get one list field of the entity; others get the whole entity.
        if(baseHolder instanceof CourseHeaderHolder){
            ((CourseHeaderHolder)baseHolder).courseHeader.setCourseData(entity.getChild_contents());
        }else if(baseHolder instanceof BannerHolder){
            ((BannerHolder)baseHolder).banner.setBannerData(entity.getCarousels());
        }else if(baseHolder instanceof MenuHolder){
            ((MenuHolder)baseHolder).menu.setMenuData(entity.getMenus());
        }else if(baseHolder instanceof RecUserHolder){
            ((RecUserHolder)baseHolder).recUser.setRecUserData(entity.getRec_users());
        }else if(baseHolder instanceof ZLHolder){
            ((ZLHolder)baseHolder).zlView.setMixedData(entity);
        }else if(baseHolder instanceof PicTextHolder){
            ((PicTextHolder)baseHolder).picText.setFlowData(entity);
        }else if(baseHolder instanceof VideoTextHolder){
            ((VideoTextHolder)baseHolder).videoText.setFlowData(entity);
        }else if(baseHolder instanceof VideoHolder){
            ((VideoHolder)baseHolder).video.setFlowData(entity);
        }else if(baseHolder instanceof MoreHeaderHolder){
            ((MoreHeaderHolder)baseHolder).moreHeader.setChvHeroData(entity);
        }else if(baseHolder instanceof VideoHeaderHolder){
            ((VideoHeaderHolder)baseHolder).videoHeader.setMenuData(entity.getChild_contents());
        }else if(baseHolder instanceof MatchHolder){
            ((MatchHolder)baseHolder).match.setMatchData(entity);
        }else if(baseHolder instanceof EmptyHolder){
            ((EmptyHolder)baseHolder).emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for type 1. initView stores the item view cast to its concrete class, which works
     * because createHolder always pairs this holder with a GameCourseHeaderView.
     */
    class CourseHeaderHolder extends GameAreaHolder{
        protected GameCourseHeaderView courseHeader;

        public CourseHeaderHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        protected void initView(View view) {
            this.courseHeader = (GameCourseHeaderView) view;
        }
    }

    /**
     * Holder for type 2, carrying a GMCBanner that bindHolder fills with the entity's carousels.
     */
    class BannerHolder extends GameAreaHolder{
        protected GMCBanner banner;

        public BannerHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        protected void initView(View view) {
            this.banner = (GMCBanner)view;
        }
    }

    /**
     * Holder for type 3. bindHolder passes the entity's menus to its view.
     */
    class MenuHolder extends GameAreaHolder{
        protected GameAreaMenuView menu;

        public MenuHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        protected void initView(View view) {
            this.menu = (GameAreaMenuView) view;
        }
    }

    /**
     * Holder for type 4; its view receives the entity's rec_users list.
     */
    class RecUserHolder extends GameAreaHolder{
        protected GameRecUserView recUser;

        public RecUserHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        protected void initView(View view) {
            this.recUser = (GameRecUserView)view;
        }
    }

    /**
     * Holder for type 5; its view gets the whole entity.
     */
    class ZLHolder extends GameAreaHolder{
        protected GameAreaZLView zlView;

        public ZLHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        protected void initView(View view) {
            this.zlView = (GameAreaZLView) view;
        }
    }

    /**
     * Holder for type 7; its view is given the whole entity as flow data.
     */
    class PicTextHolder extends GameAreaHolder{
        protected GameAreaPicText picText;

        public PicTextHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        protected void initView(View view) {
            this.picText = (GameAreaPicText) view;
        }
    }

    /**
     * Holder for type 8, used when contentType is empty, "1", or any value other than "2" and "3".
     */
    class VideoTextHolder extends GameAreaHolder{
        protected GameAreaVideoText videoText;

        public VideoTextHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        protected void initView(View view) {
            this.videoText = (GameAreaVideoText) view;
        }
    }

    /**
     * Holder for type 801, which comes only from remapping type 8 under content types "2" and "3".
     */
    class VideoHolder extends GameAreaHolder{
        protected GameAreaVideo video;

        public VideoHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        protected void initView(View view) {
            this.video = (GameAreaVideo)view;
        }
    }

    /**
     * Holder for 101, the default result of resolveItemType. Its view gets the whole entity.
     */
    class MoreHeaderHolder extends GameAreaHolder{
        protected GameMoreHeaderView moreHeader;

        public MoreHeaderHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        protected void initView(View view) {
            this.moreHeader = (GameMoreHeaderView)view;
        }
    }

    /**
     * Holder for 102, chosen when child_content_type is "2". Its view gets child_contents.
     */
    class VideoHeaderHolder extends GameAreaHolder{
        protected GameVideoHeaderView videoHeader;

        public VideoHeaderHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        protected void initView(View view) {
            this.videoHeader = (GameVideoHeaderView) view;
        }
    }

    /**
     * Holder for type 9; its view gets the whole entity.
     */
    class MatchHolder extends GameAreaHolder{
        protected GameAreaMatch match;

        public MatchHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        protected void initView(View view) {
            this.match = (GameAreaMatch)view;
        }
    }

    /**
     * Fallback holder for any unmapped type. bindHolder hides its view with GONE, so the row takes
     * no space.
     */
    class EmptyHolder extends GameAreaHolder{
        protected GameEmptyView emptyView;

        public EmptyHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        protected void initView(View view) {
            this.emptyView = (GameEmptyView)view;
        }
    }

}
