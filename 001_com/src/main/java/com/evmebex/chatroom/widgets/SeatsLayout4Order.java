/*
 * Lays out a compere view plus seat0 through seat7 for an order room, showing only as many seat
 * views as there are positions. In room types 2 and 3 it also shows a placeholder seat in the next
 * free slot. updateSeatViews hides seat1..seat7 and binds the n-th position from the inherited
 * iterator to a fixed view, compere first and then seat0..seat7. It shows each bound view again
 * and then calls addPlusSeatView to fill the slot after the last one. The speaking notifications,
 * click wiring and getItemPositions use the same slot order, with the compere reported as index
 * -1.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.entity.Seat;
import com.evmebex.chatroom.zeus.AbstractSeatView;
import com.evmebex.chatroom.zeus.SeatContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SeatsLayout4Order extends SeatsLayout {

    /**
     * Compere view of the order-specific type, assigned in init; it also displays the order-rate
     * text.
     */
    SeatView4OrderCompere seatCompere;

    /**
     * Forwards the text to the compere view; calls made while the compere is unset are ignored
     * instead of throwing.
     */
    public void setTvOrderRateText(String text) {
        if (this.seatCompere != null) {
            seatCompere.setTvOrderRateText(text);
        }
    }

    /**
     * For each non-null position, gives doSpeaking the changed seat, the seat stored at that
     * position and the slot's view. Nothing happens when either seat collection is null or empty.
     */
    @Override
    public synchronized void notifySpeaking(Seat data, boolean isOpen) {
        if (seats == null || seats.size() <= 0 || ChatRoomManager.getInstance().getSeats() == null || ChatRoomManager.getInstance().getSeats().size() <= 0)
            return;
        final Iterator<String> positionIterator = getPositionIterator();
        int rawIndex = 0;
        while (positionIterator.hasNext()) {
            String position = positionIterator.next();
            // Skipped before rawIndex advances, so a null position takes no slot and the next real
            // position keeps the same index.
            if (position == null) {
                continue;
            }
            Seat raw = seats.get(position);
            // rawIndex 0 is the compere and rawIndex k in 1..8 is seat(k-1); for example rawIndex
            // 5 goes to seat4, and a tenth position (rawIndex 9) is ignored.
            switch (rawIndex) {
                case 0:
                    doSpeaking(data, raw, seatCompere, isOpen);
                    break;
                case 1:
                    doSpeaking(data, raw, seat0, isOpen);
                    break;
                case 2:
                    doSpeaking(data, raw, seat1, isOpen);
                    break;
                case 3:
                    doSpeaking(data, raw, seat2, isOpen);
                    break;
                case 4:
                    doSpeaking(data, raw, seat3, isOpen);
                    break;
                case 5:
                    doSpeaking(data, raw, seat4, isOpen);
                    break;
                case 6:
                    doSpeaking(data, raw, seat5, isOpen);
                    break;
                case 7:
                    doSpeaking(data, raw, seat6, isOpen);
                    break;
                case 8:
                    doSpeaking(data, raw, seat7, isOpen);
                    break;
                default:
                    break;
            }
            rawIndex++;
        }
        invalidate();
    }

    /**
     * Same walk as above, but each view receives its position and the full list of speaking uids.
     */
    @Override
    public synchronized void notifySpeaking(List<String> uids) {
        if (seats == null || seats.size() <= 0 || ChatRoomManager.getInstance().getSeats() == null || ChatRoomManager.getInstance().getSeats().size() <= 0)
            return;
        final Iterator<String> positionIterator = getPositionIterator();
        int rawIndex = 0;
        while (positionIterator.hasNext()) {
            String position = positionIterator.next();
            if (position == null) {
                continue;
            }
            switch (rawIndex) {
                case 0:
                    doSpeaking(position, uids, seatCompere);
                    break;
                case 1:
                    doSpeaking(position, uids, seat0);
                    break;
                case 2:
                    doSpeaking(position, uids, seat1);
                    break;
                case 3:
                    doSpeaking(position, uids, seat2);
                    break;
                case 4:
                    doSpeaking(position, uids, seat3);
                    break;
                case 5:
                    doSpeaking(position, uids, seat4);
                    break;
                case 6:
                    doSpeaking(position, uids, seat5);
                    break;
                case 7:
                    doSpeaking(position, uids, seat6);
                    break;
                case 8:
                    doSpeaking(position, uids, seat7);
                    break;
                default:
                    break;
            }
            rawIndex++;
        }
        invalidate();
    }

    /**
     * Hide-then-show keeps slots the loop does not reach hidden when the seat count shrinks; going
     * from 6 positions to 3 leaves seat2 through seat4 hidden.
     */
    @Override
    protected synchronized void updateSeatViews() {

        // seat0 and the compere are not hidden here, so they keep their previous visibility if the
        // loop does not reach them.
        seat1.setVisibility(INVISIBLE);
        seat2.setVisibility(INVISIBLE);
        seat3.setVisibility(INVISIBLE);
        seat4.setVisibility(INVISIBLE);
        seat5.setVisibility(INVISIBLE);
        seat6.setVisibility(INVISIBLE);
        seat7.setVisibility(INVISIBLE);

        // This early return skips addPlusSeatView, so seat1..seat7 all stay hidden.
        if (seats == null || ChatRoomManager.getInstance().getSeats() == null) return;
        final Iterator<String> positionIterator = getPositionIterator();
        int rawIndex = 0;
        // Null positions are not skipped in this loop, so every element the iterator yields takes
        // the next slot index.
        while (positionIterator.hasNext()) {
            final String position = positionIterator.next();
            Seat raw = seats.get(position);
            switch (rawIndex) {
                case 0:
                    // Each view is shown right after binding, which undoes the hide step for
                    // occupied slots; the compere uses index -1, as in the click callbacks.
                    seatCompere.bindData(-1, raw);
                    seatCompere.setVisibility(VISIBLE);
                    break;
                case 1:
                    seat0.bindData(0, raw);
                    seat0.setVisibility(VISIBLE);
                    break;
                case 2:
                    seat1.bindData(1, raw);
                    seat1.setVisibility(VISIBLE);
                    break;
                case 3:
                    seat2.bindData(2, raw);
                    seat2.setVisibility(VISIBLE);
                    break;
                case 4:
                    seat3.bindData(3, raw);
                    seat3.setVisibility(VISIBLE);
                    break;
                case 5:
                    seat4.bindData(4, raw);
                    seat4.setVisibility(VISIBLE);
                    break;
                case 6:
                    seat5.bindData(5, raw);
                    seat5.setVisibility(VISIBLE);
                    break;
                case 7:
                    seat6.bindData(6, raw);
                    seat6.setVisibility(VISIBLE);
                    break;
                case 8:
                    seat7.bindData(7, raw);
                    seat7.setVisibility(VISIBLE);
                    break;
                default:
                    break;

            }
            rawIndex++;
        }
        // Runs after the loop, so the placeholder lands in a view the loop left hidden and is not
        // overwritten by real data.
        addPlusSeatView();
        invalidate();
    }

    /**
     * Only room types 2 and 3 get a placeholder, and nine or more seats leave no free slot. The
     * chosen slot equals the seat count, because n positions fill rawIndex 0..n-1 when the
     * iterator yields one position per stored seat. For example, 4 seats fill the compere, seat0,
     * seat1 and seat2, and the placeholder goes to seat3.
     */
    @Override
    protected synchronized void addPlusSeatView() {
        if (!(ChatRoomManager.getInstance().getRoomType() == 3 || ChatRoomManager.getInstance().getRoomType() == 2))
            return;
        int seatSize = 0;
        if (seats != null) {
            seatSize = seats.size();
        }
        if (seatSize >= 9) return;
        // Placeholder seat shown in the first free slot
        Seat seat = new Seat();
        // Type 99 is the marker given to the placeholder; only the type is set on this new Seat.
        seat.setType(99);
        // Counts 0 and 1 fall to default, so the compere and seat0 slots never get a placeholder;
        // counts 2..8 map to seat1..seat7, and a null seats collection counts as 0.
        switch (seatSize) {
            case 2:
                seat1.bindData(1, seat);
                seat1.setVisibility(View.VISIBLE);
                break;
            case 3:
                seat2.bindData(2, seat);
                seat2.setVisibility(View.VISIBLE);
                break;
            case 4:
                seat3.bindData(3, seat);
                seat3.setVisibility(View.VISIBLE);
                break;
            case 5:
                seat4.bindData(4, seat);
                seat4.setVisibility(View.VISIBLE);

                break;
            case 6:
                seat5.bindData(5, seat);
                seat5.setVisibility(View.VISIBLE);
                break;
            case 7:
                seat6.bindData(6, seat);
                seat6.setVisibility(View.VISIBLE);

                break;
            case 8:
                seat7.bindData(7, seat);
                seat7.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }

    /**
     * Stores the listener, then binds or clears all nine click handlers; each handler reads
     * getData at click time, so it reports whatever was last bound to that view, including the
     * placeholder.
     */
    @Override
    public synchronized void setOnItemClickListener(SeatContainer.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        if (listener == null) {
            seatCompere.setOnClickListener(null);
            seat0.setOnClickListener(null);
            seat1.setOnClickListener(null);
            seat2.setOnClickListener(null);
            seat3.setOnClickListener(null);
            seat4.setOnClickListener(null);
            seat5.setOnClickListener(null);
            seat6.setOnClickListener(null);
            seat7.setOnClickListener(null);
        } else {
            seatCompere.setOnClickListener(view -> listener.onItemClick(seatCompere, -1, seatCompere.getData()));
            seat0.setOnClickListener(view -> listener.onItemClick(seat0, 0, seat0.getData()));
            seat1.setOnClickListener(view -> listener.onItemClick(seat1, 1, seat1.getData()));
            seat2.setOnClickListener(view -> listener.onItemClick(seat2, 2, seat2.getData()));
            seat3.setOnClickListener(view -> listener.onItemClick(seat3, 3, seat3.getData()));
            seat4.setOnClickListener(view -> listener.onItemClick(seat4, 4, seat4.getData()));
            seat5.setOnClickListener(view -> listener.onItemClick(seat5, 5, seat5.getData()));
            seat6.setOnClickListener(view -> listener.onItemClick(seat6, 6, seat6.getData()));
            seat7.setOnClickListener(view -> listener.onItemClick(seat7, 7, seat7.getData()));
        }
    }

    /**
     * Returns nine [x, y] avatar coordinates in slot order, compere first, including views that
     * are currently invisible.
     */
    @Override
    public ArrayList<int[]> getItemPositions() {
        ArrayList<int[]> arr = new ArrayList<>();
        int[] s0 = new int[2];
        seatCompere.getAvatar().getLocationOnScreen(s0);
        arr.add(s0);

        int[] s1 = new int[2];
        seat0.getAvatar().getLocationOnScreen(s1);
        arr.add(s1);

        int[] s2 = new int[2];
        seat1.getAvatar().getLocationOnScreen(s2);
        arr.add(s2);

        int[] s3 = new int[2];
        seat2.getAvatar().getLocationOnScreen(s3);
        arr.add(s3);

        int[] s4 = new int[2];
        seat3.getAvatar().getLocationOnScreen(s4);
        arr.add(s4);

        int[] s5 = new int[2];
        seat4.getAvatar().getLocationOnScreen(s5);
        arr.add(s5);

        int[] s6 = new int[2];
        seat5.getAvatar().getLocationOnScreen(s6);
        arr.add(s6);

        int[] s7 = new int[2];
        seat6.getAvatar().getLocationOnScreen(s7);
        arr.add(s7);

        int[] s8 = new int[2];
        seat7.getAvatar().getLocationOnScreen(s8);
        arr.add(s8);
        return arr;
    }

    /**
     * Inflates the order layout into this view and looks up the nine seat views by id; the compere
     * cast needs the layout's seatCompere view to be a SeatView4OrderCompere.
     */
    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_4_order, this, true);
        seatCompere = (SeatView4OrderCompere) this.findViewById(R.id.seatCompere);
        seat0 = (AbstractSeatView) findViewById(R.id.seat0);
        seat1 = (AbstractSeatView) findViewById(R.id.seat1);
        seat2 = (AbstractSeatView) findViewById(R.id.seat2);
        seat3 = (AbstractSeatView) findViewById(R.id.seat3);
        seat4 = (AbstractSeatView) findViewById(R.id.seat4);
        seat5 = (AbstractSeatView) findViewById(R.id.seat5);
        seat6 = (AbstractSeatView) findViewById(R.id.seat6);
        seat7 = (AbstractSeatView) findViewById(R.id.seat7);
    }

    public SeatsLayout4Order(Context context) {
        super(context);
    }

    public SeatsLayout4Order(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayout4Order(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SeatsLayout4Order(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
