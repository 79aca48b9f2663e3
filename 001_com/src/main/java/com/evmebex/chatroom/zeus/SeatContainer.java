package com.evmebex.chatroom.zeus;

import android.view.View;

import com.evmebex.chatroom.entity.Seat;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of a room's seats, drawn from ChatRoomManager's seats.
 */
public interface SeatContainer {

    interface OnItemClickListener {
        void onItemClick(View view, int index, Seat seat);
    }

    void notifyDataChanged();

    void notifySpeaking(Seat seat, boolean speak);

    /**
     * @param speakingIds ids of the seats whose users speak
     */
    void notifySpeaking(List<String> speakingIds);

    void setOnItemClickListener(OnItemClickListener listener);

    /**
     * Screen positions of the seat avatars, in seat order.
     */
    ArrayList<int[]> getItemPositions();

    void destory();
}
