/*
 * Seat widget for order rooms that differs from SeatView only in its default avatar image, a lock
 * icon. Layout and binding come unchanged from SeatView.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.evmebex.chatroom.R;

public class SeatView4Order extends SeatView {
    @Override
    protected void civAvaterSetDefaultImageResource() {
        // The null check lets this run even when the layout has no avatar view.
        if (civAvatar != null) {
            civAvatar.setImageResource(R.drawable.chatroom_icon_location_lock);
        }
    }

    public SeatView4Order(Context context) {
        super(context);
    }

    public SeatView4Order(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4Order(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4Order(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
