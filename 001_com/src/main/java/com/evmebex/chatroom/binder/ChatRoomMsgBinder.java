package com.evmebex.chatroom.binder;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.cmd.bean.MatchUserSelectInfo;
import com.evmebex.chatroom.download.GiftFileCache;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.entity.GiftEntity;
import com.evmebex.chatroom.entity.msglist.ChatRoomMsgBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomOfficialTipsBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomSubscribeRoomBean;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.image.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills the rows of the room's message list. A tap on a user's name goes to the room screen's
 * onMsgItemClick with the row type and which user was tapped (1 the sender, 2 the receiver).
 */
public class ChatRoomMsgBinder {

    /**
     * Gift names by gift id, as rows of the same gift repeat.
     */
    private static final Map<Integer, String> giftNames = new HashMap<>();

    public static void release() {
        giftNames.clear();
    }

    private static void onUserClick(Context context, BaseViewHolder holder, ChatRoomListMsgBean msg, int type, int isFrom) {
        if (context instanceof ChatRoomActivity) {
            ((ChatRoomActivity) context).onMsgItemClick(msg, holder.getAdapterPosition(), type, isFrom);
        }
    }

    public static void bindOfficialTips(Context context, BaseViewHolder holder, ChatRoomListMsgBean msg) {
        ChatRoomOfficialTipsBean tips = msg.getChatRoomOfficialTipsBean();
        holder.setText(R.id.tv_content, tips == null || tips.getContent() == null ? "" : tips.getContent());
    }

    public static void bindReceiveMsg(Context context, BaseViewHolder holder, ChatRoomListMsgBean msg) {
        ChatRoomMsgBean bean = msg.getChatRoomMsgBean();
        if (bean == null) {
            return;
        }
        holder.setText(R.id.tv_name, bean.getUsername() == null ? "" : bean.getUsername());
        holder.setText(R.id.tv_content, bean.getContent() == null ? "" : bean.getContent());
        holder.setOnClickListener(R.id.tv_name, v -> onUserClick(context, holder, msg, 2, 1));
    }

    public static void bindSubscribeRoom(Context context, BaseViewHolder holder, ChatRoomListMsgBean msg) {
        ChatRoomSubscribeRoomBean bean = msg.getChatRoomSubscribeRoomBean();
        boolean subscribed = bean != null && bean.getType() == 2;
        holder.setGone(R.id.subscribe_room_ll, !subscribed);
        holder.setGone(R.id.subscribe_ok, subscribed);
        holder.setOnClickListener(R.id.subscribe_room_ll, v -> {
            if (context instanceof ChatRoomActivity) {
                ((ChatRoomActivity) context).subscribeRoom(ChatRoomManager.getInstance().getRoomId(), -1);
            }
        });
    }

    public static void bindIntoRoom(Context context, BaseViewHolder holder, ChatRoomListMsgBean msg) {
        ChatRoomIntoOutBean bean = msg.getChatRoomIntoRoomBean();
        if (bean == null) {
            return;
        }
        holder.setText(R.id.tv_name, bean.getUsername() == null ? "" : bean.getUsername());
        holder.setText(R.id.tv_content, R.string.chatroom_msg_enter);
        holder.setOnClickListener(R.id.tv_name, v -> onUserClick(context, holder, msg, 5, 1));
    }

    public static void bindSendGifts(Context context, BaseViewHolder holder, ChatRoomListMsgBean msg) {
        ChatRoomReceiveGiftBean gift = msg.getChatRoomGiftsBean();
        if (gift == null) {
            return;
        }
        holder.setText(R.id.tv_name, gift.getSender_name() == null ? "" : gift.getSender_name());
        holder.setText(R.id.tv_receiver, gift.getReceiver_name() == null ? "" : gift.getReceiver_name());
        holder.setText(R.id.tv_content, context.getString(R.string.chatroom_msg_gift, giftName(gift), gift.getCombo()));
        holder.setOnClickListener(R.id.tv_name, v -> onUserClick(context, holder, msg, 6, 1));
        holder.setOnClickListener(R.id.tv_receiver, v -> onUserClick(context, holder, msg, 6, 2));
    }

    private static String giftName(ChatRoomReceiveGiftBean gift) {
        String name = giftNames.get(gift.getGift_id());
        if (name == null) {
            GiftEntity entity = gift.getGiftEntity() != null ? gift.getGiftEntity() : GiftFileCache.getInstance().getGift(gift.getGift_id());
            if (entity != null && entity.getKnapsackEntity() != null) {
                name = entity.getKnapsackEntity().getPg_name();
            } else if (entity != null) {
                name = entity.getName();
            }
            if (name == null) {
                return "";
            }
            giftNames.put(gift.getGift_id(), name);
        }
        return name;
    }

    public static void bindMatchGbxd(Context context, BaseViewHolder holder, ChatRoomListMsgBean msg) {
        MatchUserSelectInfo info = msg.getMatchUserSelectInfo();
        if (info == null) {
            return;
        }
        holder.setText(R.id.tv_name, info.getPublishedUserName() == null ? "" : info.getPublishedUserName());
        holder.setText(R.id.tv_receiver, info.getLoveUserName() == null ? "" : info.getLoveUserName());
        holder.setText(R.id.tv_content, R.string.chatroom_msg_match_pair);
        holder.setOnClickListener(R.id.tv_name, v -> onUserClick(context, holder, msg, 7, 2));
        holder.setOnClickListener(R.id.tv_receiver, v -> onUserClick(context, holder, msg, 7, 1));
    }

    public static void bindBigEmoji(Context context, BaseViewHolder holder, ChatRoomListMsgBean msg) {
        ChatRoomMsgBean bean = msg.getChatRoomMsgBean();
        if (bean == null) {
            return;
        }
        holder.setText(R.id.tv_name, bean.getUsername() == null ? "" : bean.getUsername());
        ImageView emoji = holder.getView(R.id.iv_emoji);
        ImageLoader.getInstance().loadImage(bean.getContent(), emoji);
        holder.setOnClickListener(R.id.tv_name, v -> onUserClick(context, holder, msg, 2, 1));
    }

    public static void bindRedPacketTips(Context context, BaseViewHolder holder, ChatRoomListMsgBean msg) {
        RedPacketPushBean bean = msg.getRedPacketPushBean();
        if (bean == null) {
            return;
        }
        holder.setText(R.id.tv_name, bean.getUser_name() == null ? "" : bean.getUser_name());
        holder.setText(R.id.tv_content, bean.getDesc() == null ? "" : bean.getDesc());
        holder.setOnClickListener(R.id.tv_name, v -> onUserClick(context, holder, msg, 9, 1));
    }
}
