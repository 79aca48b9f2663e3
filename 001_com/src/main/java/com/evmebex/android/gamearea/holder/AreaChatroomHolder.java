/*
 * Keeps a typed GameAreaChatroom reference to its RecyclerView item view, set by bindView while
 * the GameAreaHolder constructor is still running.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameAreaChatroom;

public class AreaChatroomHolder extends GameAreaHolder{
    public GameAreaChatroom chatroomView;

    public AreaChatroomHolder(View itemView,int type) {
        super(itemView,type);
    }

    @Override
    protected void bindView(View itemView) {
        chatroomView = (GameAreaChatroom)itemView;
    }
}
