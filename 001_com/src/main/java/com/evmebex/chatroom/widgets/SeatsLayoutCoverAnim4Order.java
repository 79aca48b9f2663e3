/*
 * Reuses its parent's host-plus-eight-seat placement, nine-entry attach and heart flight
 * unchanged, differing only in the layout it inflates and its vertical offset.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.chatroom.R;
import com.evmebex.refresh.lib.api.DensityUtils;

public class SeatsLayoutCoverAnim4Order extends SeatsLayoutCoverAnim4Match {

    public SeatsLayoutCoverAnim4Order(Context context) {
        super(context);
    }

    public SeatsLayoutCoverAnim4Order(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayoutCoverAnim4Order(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatsLayoutCoverAnim4Order(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init() {
        // Runs from the base constructors in place of both parents' init(), so only this layout is
        // inflated and the seat fields point into it. Example: if dp2px(60f) returns 120 and the
        // status bar is 50, offset is 170, and a container y of 300 places a seat at y 130.
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_cover_anim_4_order, this, true);
        offset = DensityUtils.dp2px(60.0f)+ DeviceUtils.getStatusBarHeight(getContext());
        seatCompere = (ImageView) findViewById(R.id.seatCompere);
        seat0 = (SimpleDraweeView) findViewById(R.id.seat0);
        seat1 = (SimpleDraweeView) findViewById(R.id.seat1);
        seat2 = (SimpleDraweeView) findViewById(R.id.seat2);
        seat3 = (SimpleDraweeView) findViewById(R.id.seat3);
        seat4 = (SimpleDraweeView) findViewById(R.id.seat4);
        seat5 = (SimpleDraweeView) findViewById(R.id.seat5);
        seat6 = (SimpleDraweeView) findViewById(R.id.seat6);
        seat7 = (SimpleDraweeView) findViewById(R.id.seat7);
    }

}
