/*
 * Overlays eight SimpleDraweeView seats from an inflated layout on top of a seat grid, so
 * animations can play at each seat's spot on screen. init() inflates the layout, computes a
 * vertical offset and looks up the eight views. attach() copies positions from a SeatContainer and
 * places each view, shifted up by that offset. findView() maps a seat index to its view, and
 * destory() clears animations and drops the view references. The positions list and offset are
 * shared state that subclasses reuse for their own placement.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.zeus.SeatContainer;
import com.evmebex.chatroom.zeus.SeatsAttachable;
import com.evmebex.refresh.lib.api.DensityUtils;

import java.util.ArrayList;

public class SeatsLayoutCoverAnim extends RelativeLayout implements SeatsAttachable {
    /**
     * Seat views in index order 0–7, looked up in init(); after destory() they are null, and
     * findView() then returns null for them.
     */
    protected SimpleDraweeView seat0, seat1, seat2, seat3, seat4, seat5, seat6, seat7;
    /**
     * Per-seat [x, y] pairs taken from the container in attach(); entry i is the position of the
     * view findView(i) returns in this class.
     */
    protected ArrayList<int[]> positions;
    /**
     * Pixels subtracted from every container y, set in init(). Example: if dp2px(118f) gives 236
     * and the status bar is 48, offset is 284, so a container y of 400 places the seat at y 116.
     */
    protected int offset = 0;

    /**
     * Every constructor ends in init(). Because init() is overridable, a subclass's version runs
     * in its place during this super constructor, before the subclass constructor body, and
     * inflates that subclass's layout instead of this one.
     */
    public SeatsLayoutCoverAnim(Context context) {
        super(context);
        init();
    }

    public SeatsLayoutCoverAnim(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeatsLayoutCoverAnim(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public SeatsLayoutCoverAnim(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Clears any running view animation on each seat and nulls its field; the views themselves
     * stay in the hierarchy. A second call does nothing more, since each field is null-checked
     * first.
     */
    public synchronized void destory(){
        if (seat0 != null) {
            seat0.clearAnimation();
            seat0 = null;
        }
        if (seat1 != null) {
            seat1.clearAnimation();
            seat1 = null;
        }
        if (seat2 != null) {
            seat2.clearAnimation();
            seat2 = null;
        }
        if (seat3 != null) {
            seat3.clearAnimation();
            seat3 = null;
        }
        if (seat4 != null) {
            seat4.clearAnimation();
            seat4 = null;
        }
        if (seat5 != null) {
            seat5.clearAnimation();
            seat5 = null;
        }
        if (seat6 != null) {
            seat6.clearAnimation();
            seat6 = null;
        }
        if (seat7 != null) {
            seat7.clearAnimation();
            seat7 = null;
        }
    }

    @Override
    public View findView(int index) {
        // Indexes outside 0–7 fall through the switch and return null.
        SimpleDraweeView view = null;
        switch (index) {
            case 0:
                view = seat0;
                break;
            case 1:
                view = seat1;
                break;
            case 2:
                view = seat2;
                break;
            case 3:
                view = seat3;
                break;
            case 4:
                view = seat4;
                break;
            case 5:
                view = seat5;
                break;
            case 6:
                view = seat6;
                break;
            case 7:
                view = seat7;
                break;
        }
        return view;
    }

    // Positions count as attached once the first two seats have a non-zero position
    protected boolean isAttached() {
        // The check reads entries 0 and 1, so it expects at least two. If both are (0,0), the
        // layout counts as not attached and the next attach() fetches positions again.
        return positions != null
                && !positions.isEmpty()
                && !(positions.get(0)[0] == 0 && positions.get(0)[1] == 0 && positions.get(1)[0] == 0 && positions.get(1)[1] == 0);
    }

    @Override
    public void attach(SeatContainer container) {
        // Runs only while not attached, so once valid positions are held, later calls leave the
        // views where they are. The list needs at least eight entries; seat i takes entry i.
        if (container != null && !isAttached()) {
            positions = container.getItemPositions();
            if (positions != null && !positions.isEmpty()) {
                seat0.setX(positions.get(0)[0]);
                seat0.setY(positions.get(0)[1] - offset);

                seat1.setX(positions.get(1)[0]);
                seat1.setY(positions.get(1)[1] - offset);

                seat2.setX(positions.get(2)[0]);
                seat2.setY(positions.get(2)[1] - offset);

                seat3.setX(positions.get(3)[0]);
                seat3.setY(positions.get(3)[1] - offset);

                seat4.setX(positions.get(4)[0]);
                seat4.setY(positions.get(4)[1] - offset);

                seat5.setX(positions.get(5)[0]);
                seat5.setY(positions.get(5)[1] - offset);

                seat6.setX(positions.get(6)[0]);
                seat6.setY(positions.get(6)[1] - offset);

                seat7.setX(positions.get(7)[0]);
                seat7.setY(positions.get(7)[1] - offset);
            }
        }
    }

    protected void init() {
        // Attaching the inflated children to this view lets the findViewById() calls below find
        // the seats.
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_cover_anim, this, true);
        offset = DensityUtils.dp2px(118.0f) + DeviceUtils.getStatusBarHeight(getContext());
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
