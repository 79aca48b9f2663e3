/*
 * Seat widget for a match mode that, after each bind, hides the value badge, VIP ring and voice
 * flag shown by the parent, and hides btnCheck for the "xindongxuanze" mode. It adds a selection
 * overlay, xdxzCheck, whose checked state is stored as a Boolean in the view's tag. Callers set
 * the mode through the three-argument bindData, then use xdxzChecked and isXDXZChecked to write
 * and read the selection.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evmebex.base.UserSession;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.Seat;

public class SeatView4MatchOperate extends SeatView4Match {
    /**
     * Mode key read by bindData(int, Seat). It must be non-null before that method runs, since
     * switching on a null String throws NullPointerException.
     */
    String operation;
    /**
     * Selection overlay. Only xdxzChecked writes its checked state, which it keeps in the tag.
     */
    View xdxzCheck;

    @Override
    protected void civAvaterSetDefaultImageResource() {
        if (civAvatar != null) {
            civAvatar.setImageResource(R.drawable.chatroom_icon_location_chart_4_match_operate);
        }
    }

    /**
     * Stores the mode first so that the overridden bindData below can see it once the superclass
     * binding is done.
     */
    public void bindData(String operation, int position, Seat seat) {
        this.operation = operation;
        bindData(position, seat);
    }

    @Override
    public void bindData(int position, Seat data) {
        // The superclass binds first, so the lines after it can hide badges it may just have
        // shown.
        super.bindData(position, data);
        if (tvCongaiValueOfSeatView != null)
            tvCongaiValueOfSeatView.setVisibility(View.GONE);
        if (ivCongaiValueOfSeatView != null)
            ivCongaiValueOfSeatView.setVisibility(View.GONE);
        if (ivVipCircle != null && ivVipCircle.getVisibility() != View.GONE)
            ivVipCircle.setVisibility(View.GONE);
        if (ivVoiceFlag != null && ivVoiceFlag.getVisibility() != View.GONE)
            ivVoiceFlag.setVisibility(View.GONE);

        switch (operation) {
            case "xindongxuanze":
                if (btnCheck != null && btnCheck.getVisibility() != View.GONE)
                    btnCheck.setVisibility(View.GONE);
                break;
            case "gongbuxuanze":
            // Leaves btnCheck as the superclass bind set it.
            default:
        }
    }

    public void xdxzChecked(boolean checked) {
        xdxzCheckShow();
        // Only a visible overlay takes the new state. A hidden one keeps its old tag, so
        // isXDXZChecked can still report an earlier true.
        if (xdxzCheck.getVisibility() == View.VISIBLE) {
            xdxzCheck.setBackgroundResource(checked ? R.drawable.chatroom_icon_jy_xdxz_checked : R.drawable.chatroom_icon_jy_xdxz_unchecked);
            xdxzCheck.setTag(checked);
        }
    }

    public boolean isXDXZChecked() {
        // A missing tag counts as unchecked, so an overlay that was never set reports false.
        return xdxzCheck.getTag() != null && (boolean) xdxzCheck.getTag();
    }

    /**
     * btnCheck is always hidden here, even when no seat is bound. Visibility is decided again on
     * every call, so a seat that was rebound to an empty seat or to the user's own loses the control.
     */
    private void xdxzCheckShow() {
        if (btnCheck != null && btnCheck.getVisibility() != View.GONE) {
            btnCheck.setVisibility(View.GONE);
        }
        // With no seat bound, the overlay keeps whatever visibility it had before.
        if (this.seat == null)
            return;
        // Empty seats and the current user's own seat get no overlay. Any other occupied seat
        // shows it.
        if (this.seat.isNoUser() || (this.seat.getUser() != null && UserSession.isCurrentUser(this.seat.getUser().getId())))
            xdxzCheck.setVisibility(View.GONE);
        else
            xdxzCheck.setVisibility(View.VISIBLE);
    }

    @Override
    protected void init(AttributeSet attrs, int defStyleAttr) {
        super.init(attrs, defStyleAttr);
        // xdxzChecked and isXDXZChecked dereference this view without a null check, so the layout
        // must contain R.id.xdxzCheck.
        xdxzCheck = findViewById(R.id.xdxzCheck);
    }

    @Override
    protected void inflateLayout() {
        // Inflates the match-operate layout into this view instead of calling the parent's
        // inflateLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seat_view_4_match_operate, this, true);
    }

    public SeatView4MatchOperate(Context context) {
        super(context);
    }

    public SeatView4MatchOperate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4MatchOperate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4MatchOperate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
