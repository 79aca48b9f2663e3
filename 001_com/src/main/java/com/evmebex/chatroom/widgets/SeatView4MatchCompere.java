/*
 * Compere seat of a match room, inflated from its own layout. SeatView4Match hides ivRole during
 * binding; for seat type 1, this class shows it again with chatroom_icon_zhuchi_jy. For an empty
 * seat, it makes the name INVISIBLE after the parent has made it visible, which keeps its layout
 * space.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.Seat;

/**
 * 比赛房主持人麦位
 */

public class SeatView4MatchCompere extends SeatView4Match {


    @Override
    public void bindData(int position, Seat seat) {
        super.bindData(position, seat);
        if (seat != null) {

            // Has to come after super.bindData, which sets ivRole GONE; the reverse order would
            // hide the compere badge again.
            switch (seat.getType()) {
                case 1: {
                    if (ivRole.getVisibility() != View.VISIBLE) {
                        ivRole.setVisibility(View.VISIBLE);
                    }
                    ivRole.setImageResource(R.drawable.chatroom_icon_zhuchi_jy);

                }
                break;
                default:
            }

            // INVISIBLE rather than GONE keeps the seat's measured size the same whether or not
            // anyone sits there.
            if (seat.isNoUser()) {
                if (tvName != null) {
                    if (tvName.getVisibility() == View.VISIBLE)
                        tvName.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seat_view_4_match_compere, this, true);
    }

    public SeatView4MatchCompere(Context context) {
        super(context);
    }

    public SeatView4MatchCompere(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4MatchCompere(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4MatchCompere(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
