/*
 * Maps chat room message beans to eight row layouts by item type and passes each row to the
 * matching static binder in ChatRoomMsgBinder. Partial refreshes with payloads go through
 * bindMsgPayload, which only switches the subscribe area. That method reads the item from the
 * ChatRoomDataHolder message list, not from this adapter's own data, so both lists must have the
 * same order for positions to match. clearCache releases the binder's cached state.
 */
package com.evmebex.chatroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.core.ChatRoomDataHolder;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomSubscribeRoomBean;
import com.evmebex.chatroom.binder.ChatRoomMsgBinder;

import java.util.List;

public class ChatRoomMsgQuickAdapter extends BaseMultiItemQuickAdapter<ChatRoomListMsgBean, BaseViewHolder> {
    public Context context;

    public ChatRoomMsgQuickAdapter(Context context, List<ChatRoomListMsgBean> data) {
        super(data);
        this.context = context;
        // Each view type is registered with its layout; no layout is registered for type 4.
        addItemType(1, R.layout.item_chatroom_msg_official_tips);
        addItemType(2, R.layout.item_chatroom_msg_receive);
        addItemType(5, R.layout.item_chatroom_msg_into);
        addItemType(6, R.layout.item_chatroom_msg_send_gifts);
        addItemType(3, R.layout.item_chatroom_msg_subscribe_room);
        addItemType(7, R.layout.item_chatroom_msg_match_gbxd);
        addItemType(8, R.layout.item_chatroom_msg_big_emoji_receive);
        addItemType(9, R.layout.item_chatroom_msg_red_packet_tips);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChatRoomListMsgBean msgBean) {
        convertMsg(baseViewHolder, msgBean);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List payloads) {
        // Routes every bind, with or without payloads, through bindMsgPayload.
        bindMsgPayload(holder, position, payloads);
    }


    protected void convertMsg(BaseViewHolder holder, ChatRoomListMsgBean msgBean) {

        // The view type of the holder is the type registered in the constructor, so each case
        // matches one layout; type 4 and unknown types hit the empty default and nothing is bound.
        switch (holder.getItemViewType()) {
            //公告
            case 1:

                ChatRoomMsgBinder.bindOfficialTips(context, holder, msgBean);

                break;
            case 2:
                ChatRoomMsgBinder.bindReceiveMsg(context, holder, msgBean);

                break;
            case 3:
                ChatRoomMsgBinder.bindSubscribeRoom(context, holder, msgBean);

                break;
            case 5:

                ChatRoomMsgBinder.bindIntoRoom(context, holder, msgBean);

                break;
            case 6:

                ChatRoomMsgBinder.bindSendGifts(context, holder, msgBean);

                break;
            case 7:
                ChatRoomMsgBinder.bindMatchGbxd(context, holder, msgBean);
                break;

            case 8:
                ChatRoomMsgBinder.bindBigEmoji(context, holder, msgBean);
                break;
            case 9:
                ChatRoomMsgBinder.bindRedPacketTips(context, holder, msgBean);
                break;
            default:
                break;
        }
    }

    public void bindMsgPayload(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base payload bind runs before either branch below.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads != null && !payloads.isEmpty()) {
            // The position indexes the shared data holder's list, so it must stay aligned with the
            // adapter's data.
            ChatRoomListMsgBean item = ChatRoomDataHolder.getInstance().getMessages().get(position);
            if (item != null) {
                ChatRoomSubscribeRoomBean bean = item.getChatRoomSubscribeRoomBean();
                if(bean != null){
                    int type = bean.getType();
                    LinearLayout subscribe_room_ll = (LinearLayout) holder.getView(R.id.subscribe_room_ll);
                    LinearLayout subscribe_ok = (LinearLayout) holder.getView(R.id.subscribe_ok);
                    // Type 1 shows the subscribe prompt and type 2 shows the subscribed state; any
                    // other type leaves both views as they were.
                    if(type==1){
                        subscribe_room_ll.setVisibility(View.VISIBLE);
                        subscribe_ok.setVisibility(View.GONE);
                    }else if(type == 2){
                        subscribe_ok.setVisibility(View.VISIBLE);
                        subscribe_room_ll.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // With no payloads, the row is fully rebound through the two-argument
            // onBindViewHolder.
            onBindViewHolder(holder, position);
        }
    }

    public void clearCache(){
        ChatRoomMsgBinder.release();
    }

}
