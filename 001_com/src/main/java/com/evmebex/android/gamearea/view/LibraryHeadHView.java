/*
 * Shows one horizontal recommendation row in the game library: a header with a title and a "more"
 * link, a horizontal list of cards, and a grey divider. The caller sets `itemType` in the base
 * view before calling `setRecData`, which copies that type into the inner adapter. That type then
 * chooses the card layout, the fields each card shows, where tapping a card goes and where "more"
 * leads. The list always ends with one "more" tile. Tapping it, or the header's more link, goes
 * through `lookMore`. Scrolling reports the last visible card to `EventTracker` through the
 * overridden `getPositionAndOffset`.
 */
package com.evmebex.android.gamearea.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.ChatTextHelper;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.events.gamearea.EventGameAreaSwitchPage;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.entity.GameTagEntity;
import com.evmebex.android.gamearea.entity.LibraryEntity;
import com.evmebex.android.gamearea.entity.LibraryRecEntity;
import com.evmebex.android.gamearea.fragment.GameLibraryLabelFragment;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.gamearea.util.GameAreaUtils;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.reyard.util.ScrollUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.decoration.LinearLayoutLeftRightItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows are hidden (GONE) whenever there is no entity or no list entries, so a header is never
 * shown without cards under it.
 */
public class LibraryHeadHView extends BaseGameAreaView {
    private LibraryItemHeadView recheadLayout;
    private RecyclerView recyclerView;
    private RecHAdapter recHAdapter;
    private String libraryLabel;
    private LibraryEntity libraryEntity;
    public LibraryHeadHView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setBackgroundColor(ResUtil.getColor(R.color.lyg_white));
        recheadLayout = new LibraryItemHeadView(mContext);
        addView(recheadLayout,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The list is placed BELOW the header by id, and the divider BELOW the list by id, so both
        // views must carry ids for the RelativeLayout rules to stack them rather than overlap.
        recyclerView = (RecyclerView) mInflater.inflate(R.layout.view_recylerview,null);
        RelativeLayout.LayoutParams recRLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        recRLayoutParams.addRule(RelativeLayout.BELOW,recheadLayout.getId());
        recRLayoutParams.topMargin = ResUtil.getDimens(mContext,R.dimen.lyg_padding_8);
        addView(recyclerView,recRLayoutParams);

        View lineView = new View(mContext);
        lineView.setBackgroundColor(ResUtil.getColor(R.color.lyg_color_gray_9));
        RelativeLayout.LayoutParams lineREParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.getDimens(mContext,R.dimen.lyg_padding_10));
        lineREParams.addRule(RelativeLayout.BELOW,recyclerView.getId());
        lineREParams.topMargin = ResUtil.getDimens(mContext,R.dimen.lyg_padding_14);
        addView(lineView,lineREParams);

        WrapContentLinearLayoutManager recLayoutManager = new WrapContentLinearLayoutManager(mContext);
        recLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setNestedScrollingEnabled(false);
        // When the label fragment exists, its RecycledViewPool is shared, so card holders can be
        // reused across several rows of that fragment. This is why every bind below sets each
        // optional view both visible and hidden.
        GameLibraryLabelFragment libraryLabelFragment = GameLibraryLabelFragment.getInstance();
        if(libraryLabelFragment != null) {
            recyclerView.setRecycledViewPool(libraryLabelFragment.getRecycledViewPool());
        }
        recyclerView.setLayoutManager(recLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The left/right spacing decoration is inserted at index 0, ahead of any decoration added
        // later.
        recyclerView.addItemDecoration(new LinearLayoutLeftRightItemDecoration(ResUtil.getDimens(mContext,R.dimen.lyg_padding_15)),0);
        recHAdapter = new RecHAdapter(mContext);
        recyclerView.setAdapter(recHAdapter);
        // The listener reads the `itemType` field when it is clicked, not when `initView` runs, so
        // it follows whatever type the latest `setRecData` applied.
        recheadLayout.setOnMoreClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lookMore(itemType);
            }
        });
        // Registers this list with the base view's scroll tracking, which leads to the
        // `getPositionAndOffset` override at the end of this class.
        addRecyclerViewScrollListener(recyclerView);
    }

    public void setLibraryLabel(String label){
        this.libraryLabel = label;
    }

    /**
     * Entry point for new data. `oldItemType` must be read before `setItemType` overwrites it,
     * because the unchanged-data check compares the two.
     */
    public void setRecData(LibraryEntity libraryEntity){
        this.libraryEntity = libraryEntity;
        if(this.libraryEntity == null){
            setVisibility(GONE);
            return;
        }
        GameTagEntity gameTagEntity = libraryEntity.getTitle();
        // Logs an empty name when the entity has no title instead of failing.
        LogUtils.i("LibraryHeadHView","setRecData==titleStr=="+(gameTagEntity == null ? "" : gameTagEntity.getName()));
        recheadLayout.setTitleData(gameTagEntity);
        int oldItemType = recHAdapter.getItemType();
        recHAdapter.setItemType(itemType);
        List<LibraryRecEntity> entities = this.libraryEntity == null ? null :this.libraryEntity.getList();
        // Same non-zero type and an equal list (List.equals compares element by element) means a
        // rebind of unchanged data. It shows the row, refreshes and calls scrollToPosition, skipping
        // initOffsetPos, so the horizontal position the user left is kept.
        if(itemType > 0 && itemType == oldItemType && entities != null && !entities.isEmpty() && entities.equals(recHAdapter.getDatas())){
            setVisibility(VISIBLE);
            recHAdapter.notifyDataSetChanged();
            scrollToPosition(recyclerView);
            return;
        }
        // Reached when the data changed or the type differs. An empty or missing list hides the
        // whole row, including its header.
        if (entities == null || entities.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The scroll offset is reset before the new list is handed to the adapter, so a changed
        // row starts from its saved or initial position rather than the previous row's scroll.
        initOffsetPos();
        recHAdapter.notifyDataSetChanged(entities);
    }

    /**
     * Types 1 and 4 open another screen through `GameNavigator`. Types 2 and 3 post
     * `EventGameAreaSwitchPage` on EventBus with the current game and a page key, so a subscriber
     * switches pages inside the game area. Any other type does nothing.
     */
    private void lookMore(int itemType){
        switch (itemType){
            case 1:
                GameNavigator.openHotFeed(mContext);
                break;
            case 2:
                EventBus.getDefault().post(new EventGameAreaSwitchPage(GameAreaManager.getInstance().getCurrentGame(),"library_discount"));
                break;
            case 3:
                EventBus.getDefault().post(new EventGameAreaSwitchPage(GameAreaManager.getInstance().getCurrentGame(),"library_willsold"));
                break;
            case 4:
                GameNavigator.openDogFriends(mContext);
                break;
        }
    }
    /**
     * The adapter for the horizontal list, holding a copy of the outer view's type. Entities come
     * from the base adapter, and `getTatolCount` is the number of entities without the "more"
     * tile.
     */
    class RecHAdapter extends BaseRecyclerViewAdapter<LibraryRecEntity,RecyclerView.ViewHolder> {
        private int itemType;
        private int coverWidth;
        private int coverHeight;
        /**
         * Cover sizes are read once in the constructor and are only used to size the "more" tile
         * in `bindMoreHolder`.
         */
        private int defaultHeight;

        public RecHAdapter(Context context) {
            super(context);
            coverWidth = ResUtil.getDimens(mContext,R.dimen.lyg_padding_190);
            defaultHeight = ResUtil.getDimens(mContext,R.dimen.lyg_padding_88);
            coverHeight = ResUtil.getDimens(mContext,R.dimen.lyg_padding_138);
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        // One extra trailing item for the "more" entry when there is data
        @Override
        public int getItemCount() {
            // Example: 5 entities give a count of 6, and position 5 is the "more" tile. No
            // entities give 0, so a lone "more" tile is never shown.
            int tatolCount = getTatolCount();
            if(tatolCount == 0){
                tatolCount = 0;
            }else {
                tatolCount = tatolCount + 1;
            }
            return tatolCount;
        }

        // 2002: trailing "more" item, 1001: hot feed item, 2001: game item
        @Override
        public int getItemViewType(int position) {
            int tatolCount = getTatolCount();
            // With 5 entities, only position 5 matches, giving 2002. Positions 0 to 4 fall through
            // to the type switch. Types outside 1 to 4 leave -1.
            if(tatolCount > 0 && tatolCount == position){
                return 2002;
            }
            int type = -1;
            switch (getItemType()){
                case 1:
                    type = 1001;
                    break;
                case 2:
                case 3:
                case 4:
                    type = 2001;
                    break;
            }
            return type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type maps to its own layout and holder. The holder classes are told apart
            // again in `onBindViewHolder` with `instanceof`.
            RecyclerView.ViewHolder viewHolder = null;
            if(1001 == viewType){
                viewHolder = new HotFeedHolder(mInflater.inflate(R.layout.adapter_library_hotfeed,parent,false));
            }else if(2001 == viewType){
                viewHolder = new DiscountHolder(mInflater.inflate(R.layout.adapter_library_rec_h,parent,false));
            }else if(2002 == viewType){
                viewHolder = new MoreHolder(mInflater.inflate(R.layout.adapter_library_rec_more,parent,false));
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if(holder == null){
                return;
            }
            // The "more" tile's position equals the entity count, so the entity fetched here is
            // only used for the card holders, never for `MoreHolder`.
            final LibraryRecEntity entity = getData(position);
            if(holder instanceof HotFeedHolder){
                bindHotFeedHolder((HotFeedHolder) holder,entity);
            }else if(holder instanceof DiscountHolder){
                bindDiscountHolder((DiscountHolder) holder,entity);
            }else if(holder instanceof MoreHolder){
                int type = getItemType();
                bindMoreHolder((MoreHolder) holder,type);
            }
            // A new listener is set on every bind, replacing the one a recycled view carried. It
            // keeps this bind's position, and it reads the type only when clicked. Positions below
            // the entity count are cards; the last position is "more".
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(position < getTatolCount()){
                        int type = getItemType();
                        handleItemClick(entity,type);
                    }else {
                        lookMore(getItemType());
                    }
                }
            });
        }

        /**
         * `LibraryRecEntity` values are passed in, so it is a `GameEntity` subtype. Only the
         * fields of the current type are shown: price block for type 2, sale time for type 3.
         */
        private void bindDiscountHolder(DiscountHolder discountHolder,GameEntity entity){
            if (entity == null) {
                return;
            }
            discountHolder.gameName.setText(entity.getGame_name());
            if(StringUtils.isEmpty(entity.getScore())){
                // INVISIBLE rather than GONE keeps the score's space, so cards with and without a
                // score stay aligned.
                discountHolder.gameScore.setVisibility(INVISIBLE);
            }else {
                discountHolder.gameScore.setVisibility(VISIBLE);
                discountHolder.gameScore.setText(entity.getScore());
            }
            if(getItemType() == 2){
                discountHolder.discountLayout.setVisibility(VISIBLE);
                discountHolder.originalPrice.setText(ResUtil.getString(R.string.a_1676, entity.getOriginal_price()));
                // OR-ing in `STRIKE_THRU_TEXT_FLAG` keeps the paint's existing flags while
                // striking through the original price.
                discountHolder.originalPrice.getPaint().setFlags(discountHolder.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                discountHolder.discount.setText(entity.getDiscount_rate());
                // A free price shows a fixed string resource. Otherwise the price goes through the
                // same format string as the original price.
                if(GameAreaUtils.isFreePrice(entity.getGame_price())){
                    discountHolder.price.setText(R.string.a_4003);
                }else {
                    discountHolder.price.setText(ResUtil.getString(R.string.a_1676, entity.getGame_price()));
                }
            }else {
                discountHolder.discountLayout.setVisibility(GONE);
            }

            if(getItemType() == 3){
                discountHolder.saleTime.setVisibility(VISIBLE);
                discountHolder.saleTime.setText(entity.getSale_time());
            }else {
                discountHolder.saleTime.setVisibility(GONE);
            }
            // Loads the cover from its URL, passing two drawable resources with it, so a card with
            // no cover still shows an image.
            ImageLoader.getInstance().load(entity.getGame_cover(), discountHolder.gameCover, R.drawable.game_area_image_bg, R.drawable.icon_game_no_cover);
        }

        private void bindHotFeedHolder(HotFeedHolder hotFeedHolder,LibraryRecEntity entity){
            if(entity == null){
                return;
            }
            hotFeedHolder.gameName.setText(entity.getGame_name());
            // `mContext` is cast to `Activity`, so this view must be created with an Activity
            // context or binding a hot-feed card throws `ClassCastException`.
            hotFeedHolder.recDesc.setText(ChatTextHelper.buildChatSpannable((Activity) mContext, stringToChat(entity.getRecommend_text()), null), TextView.BufferType.SPANNABLE);
            ImageLoader.getInstance().load(entity.getGame_cover(), hotFeedHolder.gameCover, R.drawable.game_area_image_bg, R.drawable.icon_game_no_cover);
            String bgColor = entity.getBackground();
            // `Color.parseColor` throws on a string it cannot read, such as "#12". The catch then
            // falls back to the same drawable used when no color is given.
            if(!StringUtils.isEmpty(bgColor)){
                try {
                    hotFeedHolder.bottomLayout.setBackgroundColor(Color.parseColor(bgColor));
                }catch (Exception e){
                    e.printStackTrace();
                    hotFeedHolder.bottomLayout.setBackgroundResource(R.drawable.bg_library_hotfeed_desc);
                }
            }else {
                hotFeedHolder.bottomLayout.setBackgroundResource(R.drawable.bg_library_hotfeed_desc);
            }
        }

        /**
         * Starts from the hot-feed icon. Type 1 gets the taller cover height to match hot-feed
         * cards, while types 2 to 4 get their own icon and the shorter default height. Any other
         * type keeps the hot-feed icon and the tile's current size.
         */
        private void bindMoreHolder(MoreHolder moreHolder,int type){
            int resId = R.drawable.icon_library_hotfeed_more;
            switch (type){
                case 1:
                    moreHolder.setCoverSize(coverWidth,coverHeight);
                    break;
                case 2:
                    resId = R.drawable.icon_library_discount_more;
                    moreHolder.setCoverSize(coverWidth,defaultHeight);
                    break;
                case 3:
                    resId = R.drawable.icon_library_sold_more;
                    moreHolder.setCoverSize(coverWidth,defaultHeight);
                    break;
                case 4:
                    resId = R.drawable.icon_library_dogplay_more;
                    moreHolder.setCoverSize(coverWidth,defaultHeight);
                    break;
            }
            moreHolder.cover.setImageResource(resId);
        }

        /**
         * Types 2 to 4 open the game detail with the same source string and send `labelclick`,
         * differing only in `labelName`. Type 1 opens the feed instead and adds the content id and
         * title. `limitTime1` is true only when the entity has a non-empty discount time.
         */
        private void handleItemClick(LibraryRecEntity entity,int type){
            if(entity == null){
                return;
            }
            switch (type){
                case 4:
                    GameNavigator.openGameDetail(mContext,entity.getGame_id(),"游戏库推荐");
                    new EventTracker()
                            .event("labelclick")
                            .put("labelType", "游戏库-推荐")
                            .put("labelName", "狗友最近在玩")
                            .put("limitTime1", StringUtils.isEmpty(entity.getDiscount_time()) ? false : true)
                            .put("gameID",entity.getGame_id())
                            .put("gameName",entity.getGame_name())
                            .send();
                    break;
                case 3:
                    GameNavigator.openGameDetail(mContext,entity.getGame_id(),"游戏库推荐");
                    new EventTracker()
                            .event("labelclick")
                            .put("labelType", "游戏库-推荐")
                            .put("labelName", "即将发售")
                            .put("limitTime1", StringUtils.isEmpty(entity.getDiscount_time()) ? false : true)
                            .put("gameID",entity.getGame_id())
                            .put("gameName",entity.getGame_name())
                            .send();
                    break;
                case 2:
                    GameNavigator.openGameDetail(mContext,entity.getGame_id(),"游戏库推荐");
                    new EventTracker()
                            .event("labelclick")
                            .put("labelType", "游戏库-推荐")
                            .put("labelName", "打折促销")
                            .put("limitTime1", StringUtils.isEmpty(entity.getDiscount_time()) ? false : true)
                            .put("gameID",entity.getGame_id())
                            .put("gameName",entity.getGame_name())
                            .send();
                    break;
                case 1:
                    ScrollUtils.openFeed(mContext, entity.getFeed_id(), 2, entity.getContent_pic(), "GameAreaMainFragment", entity,"视频","文字");
                    new EventTracker()
                            .event("labelclick")
                            .put("labelType", "游戏库-推荐")
                            .put("labelName", "热门评测")
                            .put("limitTime1", StringUtils.isEmpty(entity.getDiscount_time()) ? false : true)
                            .put("gameID",entity.getGame_id())
                            .put("gameName",entity.getGame_name())
                            .put("contentID",entity.getFeed_id())
                            .put("contentTitle",entity.getContent_title())
                            .send();
                    break;
            }
        }

        class HotFeedHolder extends RecyclerView.ViewHolder {
            ImageView gameCover;
            RelativeLayout bottomLayout;
            TextView gameName;
            TextView recDesc;
            View rootView;

            public HotFeedHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                gameCover = (ImageView) itemView.findViewById(R.id.game_cover);
                bottomLayout = (RelativeLayout) itemView.findViewById(R.id.bottom_layout);
                gameName = (TextView) itemView.findViewById(R.id.game_name);
                recDesc = (TextView) itemView.findViewById(R.id.rec_desc);
            }
        }

        class DiscountHolder extends RecyclerView.ViewHolder {
            LinearLayout discountLayout;
            TextView discount;
            TextView price;
            TextView originalPrice;

            ImageView gameCover;
            TextView gameName;
            TextView gameScore;
            TextView saleTime;
            View rootView;
            public DiscountHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                discountLayout = (LinearLayout) itemView.findViewById(R.id.discount_layout);
                discount = (TextView) itemView.findViewById(R.id.discount);
                price = (TextView) itemView.findViewById(R.id.price);
                originalPrice = (TextView) itemView.findViewById(R.id.original_price);
                gameCover = (ImageView) itemView.findViewById(R.id.game_cover);
                gameName = (TextView) itemView.findViewById(R.id.game_name);
                gameScore = (TextView) itemView.findViewById(R.id.game_score);
                saleTime = (TextView) itemView.findViewById(R.id.sale_time);
            }
        }

        class MoreHolder extends RecyclerView.ViewHolder {
            ImageView cover;
            public MoreHolder(View view) {
                super(view);
                cover = (ImageView) view.findViewById(R.id.more_cover);
            }

            /**
             * Casts the cover's layout params to `RelativeLayout.LayoutParams`, so the
             * `more_cover` view must sit inside a RelativeLayout in its layout file.
             */
            public void setCoverSize(int w,int h){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cover.getLayoutParams();
                layoutParams.height = h;
                layoutParams.width = w;
                cover.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void getPositionAndOffset(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        // The base tracking runs first. The tracker event is then sent only for a last-visible
        // index inside the entity list. With 5 entities and the "more" tile last visible at index
        // 5, the bounds check fails and nothing is sent.
        super.getPositionAndOffset(firstVisibleItemPosition, lastVisibleItemPosition);
        if(libraryEntity == null || libraryEntity.getList() == null){
            return;
        }
        List<LibraryRecEntity> libraryRecEntityList = libraryEntity.getList();
        if(lastVisibleItemPosition >= 0 && lastVisibleItemPosition < libraryRecEntityList.size()){
            LibraryRecEntity entity = libraryRecEntityList.get(lastVisibleItemPosition);
            new EventTracker()
                    .event("labelitem")
                    .put("labelType", "游戏库-推荐")
                    .put("labelName", entity.getGame_name())
                    .put("labelItemIndex", lastVisibleItemPosition)
                    .send();
        }
    }
}
