/*
 * Abstract RelativeLayout base for seat views that also implement SeatListener; it adds no
 * behavior of its own and only forwards each standard view constructor to RelativeLayout.
 */
package com.evmebex.chatroom.zeus;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class AbstractSeatView extends RelativeLayout implements SeatListener {

    public AbstractSeatView(Context context) {
        super(context);
    }

    public AbstractSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This super constructor exists only from API 21; the annotation silences lint but does not
     * guard calls on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AbstractSeatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
