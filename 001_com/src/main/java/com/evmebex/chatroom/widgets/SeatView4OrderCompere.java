/*
 * Host seat for order rooms. After the parent binds a seat, it overwrites the name with a host
 * label, which includes the nickname when the seat is occupied, and blanks the role icon. Callers
 * fill an extra order-rate line through setTvOrderRateText, and binding an empty seat clears it.
 * The view has its own layout, and tvOrderRate is looked up right after that layout is inflated.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.Seat;

public class SeatView4OrderCompere extends SeatView4Order {
    /**
     * Null when the layout lacks the view; every use checks for that.
     */
    private TextView tvOrderRate;

    @Override
    public void bindData(int position, Seat data) {
        super.bindData(position, data);
        // An empty or missing seat shows the generic host label and clears the
        // order-rate text.
        if (data == null || data.isNoUser()) {
            // tvName is inherited and used here without a null check, so the layout must provide
            // it.
            tvName.setText(ResUtil.getString(R.string.chat_room_seat_type_compere));
            if (tvOrderRate != null) {
                tvOrderRate.setText("");
            }
        } else {
            // getUser() is dereferenced without a check, so an occupied seat must carry a user. A
            // null nickname is formatted as an empty string.
            tvName.setText(ResUtil.getString(R.string.chat_room_pd_compere_name, data.getUser().getNickname() == null ? "" : data.getUser().getNickname()));
        }
        if (ivRole != null) {
            // Setting a transparent image instead of hiding the view keeps the icon's space in the
            // layout.
            ivRole.setImageResource(R.drawable.trans);//隐藏角色图标
        }
    }

    public void setTvOrderRateText(String orderRateText) {
        // Empty or null input is ignored and leaves earlier text in place; only binding an empty
        // seat clears it.
        if (tvOrderRate != null && !StringUtils.isEmptyOrNullStr(orderRateText)) {
            tvOrderRate.setText(ResUtil.getString(R.string.chat_room_pd_order_rate, orderRateText));
        }
    }

    @Override
    protected void civAvaterSetDefaultImageResource() {
        if (civAvatar != null) {
            civAvatar.setImageResource(R.drawable.chatroom_icon_location_chart);
        }
    }

    @Override
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seat_view_4_order_compere, this, true);
        // Looked up here because only this layout holds the order-rate view.
        tvOrderRate = findViewById(R.id.tvOrderRate);
    }

    public SeatView4OrderCompere(Context context) {
        super(context);
    }

    public SeatView4OrderCompere(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4OrderCompere(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4OrderCompere(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
