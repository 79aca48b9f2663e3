package com.evmebex.chatroom.zeus;

import android.widget.ImageView;

import com.evmebex.chatroom.entity.Seat;

/**
 * A seat view: it shows a seat's data and ripples while the seat's user speaks.
 */
public interface SeatListener {
    void bindData(int position, Seat seat);

    Seat getData();

    ImageView getAvatar();

    void ripple();

    void stopRipple();

    void destory();
}
