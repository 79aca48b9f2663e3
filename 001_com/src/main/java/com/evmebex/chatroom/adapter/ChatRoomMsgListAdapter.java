/*
 * Binds chat room message rows so that a partial refresh carrying payloads only switches the
 * subscribe area of a message, and a refresh without payloads rebinds the whole row through
 * bindItem.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.base.MultiItemTypeAdapter;
import com.evmebex.chatroom.adapter.base.ViewHolder;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomSubscribeRoomBean;

import java.util.List;

public class ChatRoomMsgListAdapter extends MultiItemTypeAdapter<ChatRoomListMsgBean> {

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Sends every bind, with or without payloads, through bindPayloads; the cast assumes the
        // base adapter creates its own ViewHolder type.
        bindPayloads((ViewHolder) holder, position, payloads);
    }

    @Override
    public void bindPayloads(ViewHolder holder, int position, @NonNull List payloads) {
        super.bindPayloads(holder, position, payloads);
        // Any non-empty payload list takes this path, whatever its contents, and leaves the rest
        // of the row as it was.
        if (payloads != null && !payloads.isEmpty()) {
            ChatRoomListMsgBean item = data.get(position);
            if (item != null) {
                ChatRoomSubscribeRoomBean bean = item.getChatRoomSubscribeRoomBean();
                if(bean != null){
                    int type = bean.getType();
                    LinearLayout subscribe_room_ll = (LinearLayout) holder.getView(R.id.subscribe_room_ll);
                    LinearLayout subscribe_ok = (LinearLayout) holder.getView(R.id.subscribe_ok);
                    // Type 1 shows the subscribe prompt and type 2 shows the subscribed state; any
                    // other type leaves both views unchanged.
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
            bindItem(holder, position);
        }
    }
}
