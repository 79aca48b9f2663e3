/*
 * Lays out nine seat views for a match room: one compere view plus seat0 through seat7, all
 * inflated from one layout in init. Seat data and speaking state are routed by walking the
 * inherited position iterator and mapping the n-th position to a fixed view. The first position
 * goes to the compere, the next eight go to seat0..seat7, and any further positions are ignored.
 * The same fixed order is reused for click callbacks, where the compere is reported as index -1,
 * and for the screen coordinates returned by getItemPositions. The mutating methods are
 * synchronized on the layout and dereference the views without checks, so they assume init has
 * run.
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

public class SeatsLayout4Match extends SeatsLayout {

    /**
     * Compere view of the match-specific type, assigned in init; destory sets it back to null,
     * after which methods that dereference it directly would throw.
     */
    SeatView4MatchCompere seatCompere;

    /**
     * Releases the base layout first, then the compere view that only this subclass holds; the
     * null check turns a second call into a no-op for the compere.
     */
    @Override
    public synchronized void destory() {
        super.destory();
        if (seatCompere != null) {
            seatCompere.destory();
            seatCompere = null;
        }
    }

    /**
     * For each non-null position, hands doSpeaking the changed seat, the seat stored at that
     * position and that slot's view, leaving the match check to doSpeaking. Nothing happens when
     * either this layout's seats or the manager's seats are null or empty.
     */
    @Override
    public synchronized void notifySpeaking(Seat data, boolean isOpen) {
        if (seats == null || seats.size() <= 0 || ChatRoomManager.getInstance().getSeats() == null || ChatRoomManager.getInstance().getSeats().size() <= 0)
            return;
        final Iterator<String> positionIterator = getPositionIterator();
        int rawIndex = 0;
        while (positionIterator.hasNext()) {
            String position = positionIterator.next();
            // A null position is skipped before rawIndex advances, so it takes no slot: with
            // positions [A, null, B], B still gets rawIndex 1 and goes to seat0.
            if (position == null) {
                continue;
            }
            Seat raw = seats.get(position);
            // rawIndex 0 is the compere and rawIndex k in 1..8 is seat(k-1); for example the
            // fourth non-null position, rawIndex 3, goes to seat2. Index 9 and above falls into
            // default and is dropped.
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
     * Same slot walk as the single-seat overload, but each view receives its position and the
     * whole list of speaking uids instead of a Seat.
     */
    @Override
    public synchronized void notifySpeaking(List<String> uids) {
        if (seats == null || seats.size() <= 0 || ChatRoomManager.getInstance().getSeats() == null || ChatRoomManager.getInstance().getSeats().size() <= 0)
            return;
        final Iterator<String> positionIterator = getPositionIterator();
        int i = 0;
        while (positionIterator.hasNext()) {
            String position = positionIterator.next();
            if (position == null) {
                continue;
            }
            switch (i) {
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
            i++;
        }
        invalidate();
    }

    /**
     * Makes all nine views visible first, so seats still show when the data check below returns
     * early, then binds each position's seat to its slot view.
     */
    @Override
    protected synchronized void updateSeatViews() {

        if (seatCompere.getVisibility() != View.VISIBLE) {
            seatCompere.setVisibility(VISIBLE);
        }

        if (seat0.getVisibility() != View.VISIBLE) {
            seat0.setVisibility(VISIBLE);
        }

        if (seat1.getVisibility() != View.VISIBLE) {
            seat1.setVisibility(VISIBLE);
        }

        if (seat2.getVisibility() != View.VISIBLE) {
            seat2.setVisibility(VISIBLE);
        }

        if (seat3.getVisibility() != View.VISIBLE) {
            seat3.setVisibility(VISIBLE);
        }

        if (seat4.getVisibility() != View.VISIBLE) {
            seat4.setVisibility(VISIBLE);
        }

        if (seat5.getVisibility() != View.VISIBLE) {
            seat5.setVisibility(VISIBLE);
        }

        if (seat6.getVisibility() != View.VISIBLE) {
            seat6.setVisibility(VISIBLE);
        }

        if (seat7.getVisibility() != View.VISIBLE) {
            seat7.setVisibility(VISIBLE);
        }

        // Only null is rejected here; an empty collection passes and the loop simply binds
        // nothing.
        if (seats == null || ChatRoomManager.getInstance().getSeats() == null) return;


        // Unlike the notify methods, this loop does not skip null positions, so every element the
        // iterator yields takes the next slot index.
        final Iterator<String> positionIterator = getPositionIterator();
        int rawIndex = 0;
        while (positionIterator.hasNext()) {
            final String position = positionIterator.next();
            Seat raw = seats.get(position);
            switch (rawIndex) {
                case 0:
                    // The compere is bound with index -1, which keeps it apart from seat0..seat7
                    // and matches the index its click callback reports.
                    seatCompere.bindData(-1, raw);
                    break;
                case 1:
                    seat0.bindData(0, raw);

                    break;
                case 2:
                    seat1.bindData(1, raw);

                    break;
                case 3:
                    seat2.bindData(2, raw);

                    break;
                case 4:
                    seat3.bindData(3, raw);

                    break;
                case 5:
                    seat4.bindData(4, raw);

                    break;
                case 6:
                    seat5.bindData(5, raw);

                    break;
                case 7:
                    seat6.bindData(6, raw);

                    break;
                case 8:
                    seat7.bindData(7, raw);

                    break;
                default:
                    break;

            }
            rawIndex++;
        }
        invalidate();
    }




    /**
     * Stores the listener and wires all nine views to it, or clears all nine handlers when it is
     * null.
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
            // getData is read when the click happens, not when the listener is set, so the
            // callback reports the seat most recently bound by updateSeatViews.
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
     * Returns nine [x, y] screen coordinates of the avatars, with list index 0 for the compere and
     * list index k+1 for seat k, so slot index n maps to list index n+1.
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
     * Inflates the match layout directly into this view (attachToRoot true), then looks up the
     * nine seat views by id; the casts throw ClassCastException if the layout's view types differ.
     */
    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_4_match, this, true);
        seatCompere = (SeatView4MatchCompere) this.findViewById(R.id.seatCompere);

        seat0 = (AbstractSeatView) findViewById(R.id.seat0);
        seat1 = (AbstractSeatView) findViewById(R.id.seat1);
        seat2 = (AbstractSeatView) findViewById(R.id.seat2);
        seat3 = (AbstractSeatView) findViewById(R.id.seat3);
        seat4 = (AbstractSeatView) findViewById(R.id.seat4);
        seat5 = (AbstractSeatView) findViewById(R.id.seat5);
        seat6 = (AbstractSeatView) findViewById(R.id.seat6);
        seat7 = (AbstractSeatView) findViewById(R.id.seat7);
    }

    public SeatsLayout4Match(Context context) {
        super(context);
    }

    public SeatsLayout4Match(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayout4Match(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SeatsLayout4Match(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
