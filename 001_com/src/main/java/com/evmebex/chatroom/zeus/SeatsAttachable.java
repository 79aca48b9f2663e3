package com.evmebex.chatroom.zeus;

import android.view.View;

/**
 * A layer drawn over the seats, with one cell per seat.
 */
public interface SeatsAttachable {

    /**
     * Lines the cells up with the container's seats.
     */
    void attach(SeatContainer container);

    View findView(int index);
}
