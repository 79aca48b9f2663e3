/*
 * A game-area section built in code: a title line with a horizontal RecyclerView of recommended
 * chat rooms below it. initView creates both children, lays them out with RelativeLayout rules and
 * attaches the adapter. Where a GameAreaFragment instance exists, the list shares that fragment's
 * recycled view pool. setChatroomData chooses between refreshing the list already bound and
 * binding a new one. Exposure is reported from getPositionAndOffset for the room at the given item
 * position. Tapping a row's enter button opens or resumes that room and reports a click. Both
 * events are sent only when isFromArea is set and the item type is 11.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.gamearea.entity.GameChatroomEntity;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.gamearea.fragment.GameAreaFragment;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.helper.ChatRoomNavigator;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.decoration.LinearLayoutLeftRightMidItemDecoration;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

/***
 * 游戏专区推荐聊天室View分组
 *
 */
public class GameAreaChatroom extends BaseGameAreaView {

    /**
     * Given an id in initView so the list can be placed BELOW it.
     */
    private AppCompatTextView descText;
    private RecyclerView mRecyclerView;
    private ChatroomAdapter chatroomAdapter;

    public GameAreaChatroom(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {

        int padding_4 = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_4);
        int padding_5 = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_5);
        int padding_8 = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_8);
        int padding_10 = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_10);
        int padding_15 = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_15);

        descText = new AppCompatTextView(mContext);
        // The id is what the RelativeLayout.BELOW rule on the list refers to.
        descText.setId(R.id.gamearea_rec_chatroom);
        descText.setTextColor(ResUtil.getColor(R.color.lyg_font_color_12));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.getDimens(mContext, R.dimen.lyg_padding_14));
        descText.setIncludeFontPadding(false);

        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = padding_15;
        descParams.bottomMargin = padding_5;
        descParams.topMargin = padding_10;
        addView(descText, descParams);


        //recylerView
        mRecyclerView = (RecyclerView) mInflater.inflate(R.layout.view_recylerview, null);
        // The list was inflated with a null parent, so its XML root layout attributes are not
        // applied; these params set width, position and margins instead.
        RelativeLayout.LayoutParams recylerViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        recylerViewParams.addRule(RelativeLayout.BELOW, descText.getId());
        recylerViewParams.topMargin = padding_5;
        recylerViewParams.bottomMargin = padding_10;
        addView(mRecyclerView, recylerViewParams);
        // Stops the horizontal list from passing nested scroll events to the scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(WrapContentLinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // getInstance may return null; the list then keeps its own view pool.
        GameAreaFragment gamefm = GameAreaFragment.getInstance();
        if (gamefm != null)
            mRecyclerView.setRecycledViewPool(gamefm.getRecycledViewPool());

        // Tells the RecyclerView that adapter changes do not alter its own size, so they need no
        // full re-layout.
        mRecyclerView.setHasFixedSize(true);
        // Inserted at index 0, ahead of any other decoration.
        mRecyclerView.addItemDecoration(new LinearLayoutLeftRightMidItemDecoration(padding_15, padding_10, padding_15), 0);

        chatroomAdapter = new ChatroomAdapter(mContext);
        mRecyclerView.setAdapter(chatroomAdapter);

        descText.setText(R.string.gamearea_rec_chatroom_title);

        addRecyclerViewScrollListener(mRecyclerView);
    }

    /**
     * An equal, non-empty list shows the section, refreshes the rows and scrolls back with scrollToPosition. A
     * different list goes through initOffsetPos before it is bound. A null or empty list hides the
     * section and leaves the adapter's old data in place.
     */
    public void setChatroomData(List<GameChatroomEntity> dataList) {
        // The adapter's current rows are the baseline for deciding whether the incoming list is
        // new.
        List<GameChatroomEntity> tempList = chatroomAdapter.getDatas();
        if (tempList != null && !tempList.isEmpty() && tempList.equals(dataList)) {
            setVisibility(VISIBLE);
            chatroomAdapter.notifyDataSetChanged();
            scrollToPosition(mRecyclerView);
        } else {
            if (dataList == null || dataList.isEmpty()) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                initOffsetPos();
                chatroomAdapter.notifyDataSetChanged(dataList);
            }
        }
    }

    @Override
    protected void getPositionAndOffset(int offset, int itemPosition) {
        // The base class runs first; the entity is then read at the reported item position, and a
        // null entity sends nothing.
        super.getPositionAndOffset(offset, itemPosition);
        if (chatroomAdapter != null) {
            GameChatroomEntity entity = (GameChatroomEntity) chatroomAdapter.getData(itemPosition);

            if (entity != null) {
                // Only area pages with item type 11 report exposure, with the room id as adID.
                if (isFromArea && 11 == getItemType()) {
                    new EventTracker()
                            .event("adExposure")
                            .put("gameID", GameAreaManager.getInstance().getGameId())
                            .put("adType", "聊天室")
                            .put("onetabName", GameAreaManager.getInstance().getOneTabName())
                            .put("twotabName", GameAreaManager.getInstance().getTwoTabName())
                            .put("adID", entity.getLts_id())
                            .track();

                }
            }

        }
    }

    /***
     * 游戏专区推荐聊天室Adapter
     */
    class ChatroomAdapter extends BaseRecyclerViewAdapter {

        public ChatroomAdapter(Context context) {
            super(context);
        }

        /**
         * Every row has the same type, 1101, which createHolder checks.
         */
        @Override
        public int getItemViewType(int position) {
            return 1101;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ChatroomViewHolder) holder, position);
        }

        public ChatroomViewHolder createHolder(ViewGroup parent, int viewType) {
            ChatroomViewHolder recommendHolder = null;
            // Any other view type returns a null holder; bindHolder skips null holders.
            if (viewType == 1101) {
                recommendHolder = new ChatroomViewHolder(mInflater.inflate(R.layout.adapter_area_rec_chatroom, parent, false));
            }
            return recommendHolder;
        }

        public void bindHolder(ChatroomViewHolder holder, int position) {
            if (holder != null) {
                // getData returns an untyped item, cast here to the room entity.
                final GameChatroomEntity entity = (GameChatroomEntity) getData(position);
                if (entity != null) {

                    holder.name.setText(entity.getLts_name());
                    holder.tagText.setText(entity.getLts_tag());

                    // The avatar is looked up by room id as text together with its update time.
                    ImageLoader.getInstance().displayChatroomAvatar(holder.avatar, String.valueOf(entity.getLts_id()), entity.getUpdate_time());
                    // A new listener is set on each bind so it captures this row's entity, not one
                    // from an earlier binding of the recycled view.
                    holder.intoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Navigation happens before the click event is tracked.
                            jumpToChatroom(entity);
                            if (isFromArea && 11 == getItemType()) {
                                new EventTracker()
                                        .event("adclick")
                                        .put("gameID", GameAreaManager.getInstance().getGameId())
                                        .put("adType", "聊天室")
                                        .put("onetabName", GameAreaManager.getInstance().getOneTabName())
                                        .put("twotabName", GameAreaManager.getInstance().getTwoTabName())
                                        .put("adID", entity.getLts_id())
                                        .put("adOperation", entity.getLts_name())
                                        .track();
                            }
                        }
                    });
                }
            }
        }

        private void jumpToChatroom(GameChatroomEntity entity) {
            if(entity !=null) {
                ChatRoomEntity chatRoomEntity = new ChatRoomEntity();
                chatRoomEntity.setId(entity.getLts_id());
                chatRoomEntity.setTemplate(entity.getTemplate());
                // The entity's time field is the server time from TimeManager, as text.
                chatRoomEntity.setT(TimeManager.getInstance().getServiceTime() + "");
                long chatRoom_id = ChatRoomManager.getInstance().getCurrentRoomId();
                // 已在该聊天室中时直接回到聊天室
                if (chatRoomEntity.getId() == chatRoom_id) {
                    // The minimized flag is cleared before resuming the room the user is already
                    // in.
                    ChatRoomManager.getInstance().setMinimized(false);
                    // Both branches pass the same "其他" source label to the navigator.
                    ChatRoomNavigator.resumeRoom(mContext, "其他");
                }else {
                    ChatRoomNavigator.enterRoom(mContext, chatRoomEntity, "其他");
                }

            }
        }


        /***
         * 推荐聊天室ViewHolder
         */
        class ChatroomViewHolder extends RecyclerView.ViewHolder {

            CircleImageView avatar;
            TextView name;
            TextView tagText;
            ImageView tagIcon;
            TextView intoButton;


            public ChatroomViewHolder(View itemView) {
                super(itemView);
                avatar = (CircleImageView) itemView.findViewById(R.id.chatroom_avatar);
                name = (TextView) itemView.findViewById(R.id.chatroom_name);
                tagText = (TextView) itemView.findViewById(R.id.chatroom_tag_tv);
                tagIcon = (ImageView) itemView.findViewById(R.id.chatroom_tag_iv);
                intoButton = (TextView) itemView.findViewById(R.id.chatroom_into_btn);
                // The tag icon is stretched to fill its bounds; nothing in bindHolder sets its
                // image.
                tagIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }

    }

}
