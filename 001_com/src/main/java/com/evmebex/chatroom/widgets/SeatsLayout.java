/*
 * Container for eight fixed seat views inflated from one layout. Seat order comes from
 * ChatRoomManager's position list (getSeats) and seat data from its map (getSeatMap), which
 * notifyDataChanged stores in seats. updateSeatViews walks that list and binds the i-th key's seat
 * into view i. For room types 2 and 3 it then places a "+" placeholder seat after the data. The
 * two notifySpeaking methods start or stop each view's ripple by the same index mapping. Public
 * mutators synchronize on this instance, and destory nulls the views, so no other call may follow
 * it.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.Seat;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.zeus.AbstractSeatView;
import com.evmebex.chatroom.zeus.SeatContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description:麦位列表容器
 */
public class SeatsLayout extends RelativeLayout implements SeatContainer {
    /**
     * Views for slots 0–7, matched by index to the order of the manager's position list. Positions
     * past the eighth have no view, and every loop below ignores them.
     */
    protected AbstractSeatView seat0;
    protected AbstractSeatView seat1;
    protected AbstractSeatView seat2;
    protected AbstractSeatView seat3;
    protected AbstractSeatView seat4;
    protected AbstractSeatView seat5;
    protected AbstractSeatView seat6;
    protected AbstractSeatView seat7;
    /**
     * Position key to seat data, taken from ChatRoomManager in notifyDataChanged. It is null until
     * the first call, so the speaking methods and updateSeatViews return early.
     */
    protected ConcurrentHashMap<String, Seat> seats;
    protected SeatContainer.OnItemClickListener onItemClickListener;

    @Override
    public synchronized void destory() {
        if (seat0 != null) {
            seat0.destory();
            seat0 = null;
        }
        if (seat1 != null) {
            seat1.destory();
            seat1 = null;
        }
        if (seat2 != null) {
            seat2.destory();
            seat2 = null;
        }
        if (seat3 != null) {
            seat3.destory();
            seat3 = null;
        }
        if (seat4 != null) {
            seat4.destory();
            seat4 = null;
        }
        if (seat5 != null) {
            seat5.destory();
            seat5 = null;
        }
        if (seat6 != null) {
            seat6.destory();
            seat6 = null;
        }
        if (seat7 != null) {
            seat7.destory();
            seat7 = null;
        }
    }

    protected void doSpeaking(Seat seat, Seat seatData, AbstractSeatView seatView, boolean speak) {
        // Compares references, so the ripple changes only for the view bound to the very same Seat
        // object, not to an equal copy.
        if ((seat == seatData)) {
            if (speak) {
                seatView.ripple();
            } else {
                seatView.stopRipple();
            }
        }
        // Every view the loop reaches is forced visible, including ones updateSeatViews had
        // hidden.
        if (seatView.getVisibility() != View.VISIBLE)
            seatView.setVisibility(View.VISIBLE);
    }

    @Override
    public synchronized void notifySpeaking(Seat seat, boolean speak) {

        // Does nothing until both the stored map and the manager's position list hold entries.
        if (seats == null || seats.size() <= 0 ||
                ChatRoomManager.getInstance().getSeats() == null || ChatRoomManager.getInstance().getSeats().size() <= 0)
            return;
        int i = 0;
        Iterator<String> it = getPositionIterator();
        while (it.hasNext()) {
            String key = it.next();
            // A null key is skipped without advancing i, so the next key takes that slot.
            if (key == null)
                continue;
            Seat seatData = seats.get(key);
            // For example, with positions [a, b, c], key b gives i = 1 and so maps to seat1.
            switch (i) {
                case 0:
                    doSpeaking(seat, seatData, seat0, speak);
                    break;
                case 1:
                    doSpeaking(seat, seatData, seat1, speak);
                    break;
                case 2:
                    doSpeaking(seat, seatData, seat2, speak);
                    break;
                case 3:
                    doSpeaking(seat, seatData, seat3, speak);
                    break;
                case 4:
                    doSpeaking(seat, seatData, seat4, speak);
                    break;
                case 5:
                    doSpeaking(seat, seatData, seat5, speak);
                    break;
                case 6:
                    doSpeaking(seat, seatData, seat6, speak);
                    break;
                case 7:
                    doSpeaking(seat, seatData, seat7, speak);
                    break;
            }
            i++;
        }
        invalidate();
    }

    protected void doSpeaking(String position, List<String> speakingIds, AbstractSeatView seatView) {
        // speakingIds must not be null. A position ripples exactly when its key is in the list;
        // all others stop.
        if (speakingIds.contains(position)) {
            seatView.ripple();
        } else {
            seatView.stopRipple();
        }
        if (seatView.getVisibility() != View.VISIBLE)
            seatView.setVisibility(View.VISIBLE);
    }

    @Override
    public synchronized void notifySpeaking(List<String> speakingIds) {

        if (seats == null || seats.size() <= 0 ||
                ChatRoomManager.getInstance().getSeats() == null || ChatRoomManager.getInstance().getSeats().size() <= 0)
            return;
        int i = 0;
        Iterator<String> it = getPositionIterator();
        while (it.hasNext()) {
            String key = it.next();
            if (key == null)
                continue;
            switch (i) {
                case 0:
                    doSpeaking(key, speakingIds, seat0);
                    break;
                case 1:
                    doSpeaking(key, speakingIds, seat1);
                    break;
                case 2:
                    doSpeaking(key, speakingIds, seat2);
                    break;
                case 3:
                    doSpeaking(key, speakingIds, seat3);
                    break;
                case 4:
                    doSpeaking(key, speakingIds, seat4);
                    break;
                case 5:
                    doSpeaking(key, speakingIds, seat5);
                    break;
                case 6:
                    doSpeaking(key, speakingIds, seat6);
                    break;
                case 7:
                    doSpeaking(key, speakingIds, seat7);
                    break;
            }
            i++;
        }
        invalidate();
    }

    protected Iterator<String> getPositionIterator() {
        // Falls back to an iterator with no elements when the manager has no position list, so
        // callers' loops do not run.
        return ChatRoomManager.getInstance().getSeats() != null ? ChatRoomManager.getInstance().getSeats().iterator() : new Iterator<String>() {
            @Override
            public boolean hasNext() {
                return false;
            }

            @Override
            public String next() {
                // Only reached if a caller ignores hasNext; it then returns null.
                return nextPosition();
            }


            @Nullable
            public String nextPosition() {
                return null;
            }
        };
    }

    @Override
    public synchronized void setOnItemClickListener(SeatContainer.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // None of the eight views is null-checked, so this must run after init and before destory.
        if (onItemClickListener == null) {
            seat0.setOnClickListener(null);
            seat1.setOnClickListener(null);
            seat2.setOnClickListener(null);
            seat3.setOnClickListener(null);
            seat4.setOnClickListener(null);
            seat5.setOnClickListener(null);
            seat6.setOnClickListener(null);
            seat7.setOnClickListener(null);
        } else {
            // Each lambda reads getData() at click time, so the callback gets the seat bound then,
            // together with the fixed slot index.
            seat0.setOnClickListener(v -> {
                onItemClickListener.onItemClick(seat0, 0, seat0.getData());
            });
            seat1.setOnClickListener(v -> {
                onItemClickListener.onItemClick(seat1, 1, seat1.getData());
            });
            seat2.setOnClickListener(v -> {
                onItemClickListener.onItemClick(seat2, 2, seat2.getData());
            });
            seat3.setOnClickListener(v -> {
                onItemClickListener.onItemClick(seat3, 3, seat3.getData());
            });
            seat4.setOnClickListener(v -> {
                onItemClickListener.onItemClick(seat4, 4, seat4.getData());
            });
            seat5.setOnClickListener(v -> {
                onItemClickListener.onItemClick(seat5, 5, seat5.getData());
            });
            seat6.setOnClickListener(v -> {
                onItemClickListener.onItemClick(seat6, 6, seat6.getData());
            });
            seat7.setOnClickListener(v -> {
                onItemClickListener.onItemClick(seat7, 7, seat7.getData());
            });
        }
    }

    public
    @Nullable
    Seat getSeat(int position) {
        // Reads the seat bound to the view, not the seats map. Indices outside 0–7 give null.
        switch (position) {
            case 0:
                return seat0.getData();
            case 1:
                return seat1.getData();
            case 2:
                return seat2.getData();
            case 3:
                return seat3.getData();
            case 4:
                return seat4.getData();
            case 5:
                return seat5.getData();
            case 6:
                return seat6.getData();
            case 7:
                return seat7.getData();
        }
        return null;
    }

    public Map<String, Seat> getData() {
        // Returns the field itself, which is null before notifyDataChanged.
        return seats;
    }

    @Override
    public synchronized void notifyDataChanged() {
        // Re-reads the manager's map on every call before rebinding, so the views show its latest
        // data.
        seats = ChatRoomManager.getInstance().getSeatMap();
        updateSeatViews();
    }

    protected synchronized void updateSeatViews() {
        //默认不显示麦位
        {
            // Slot 0 keeps its state. Slots 1–7 start hidden and become visible again only when
            // the loop or addPlusSeatView reaches them. INVISIBLE rather than GONE keeps each
            // slot's place in the RelativeLayout.
            seat1.setVisibility(View.INVISIBLE);
            seat2.setVisibility(View.INVISIBLE);
            seat3.setVisibility(View.INVISIBLE);
            seat4.setVisibility(View.INVISIBLE);
            seat5.setVisibility(View.INVISIBLE);
            seat6.setVisibility(View.INVISIBLE);
            seat7.setVisibility(View.INVISIBLE);
        }
        // With no data yet, slots 1–7 stay hidden.
        if (seats == null || ChatRoomManager.getInstance().getSeats() == null)
            return;
        int i = 0;
        Iterator<String> it = getPositionIterator();
        while (it.hasNext()) {
            String key = it.next();
            // Unlike the speaking methods, this loop does not skip null keys, and
            // ConcurrentHashMap.get(null) throws NullPointerException. A key missing from the map
            // binds null, and that view is still shown.
            Seat value = seats.get(key);
            switch (i) {
                case 0:
                    seat0.bindData(0, value);
                    seat0.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    seat1.bindData(1, value);
                    seat1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    seat2.bindData(2, value);
                    seat2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    seat3.bindData(3, value);
                    seat3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    seat4.bindData(4, value);
                    seat4.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    seat5.bindData(5, value);
                    seat5.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    seat6.bindData(6, value);
                    seat6.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    seat7.bindData(7, value);
                    seat7.setVisibility(View.VISIBLE);
                    break;
            }
            i++;
        }
        // Runs after the loop so the placeholder lands at index seats.size(). That is the first
        // free slot when the position list and the map have the same size.
        addPlusSeatView();
        invalidate();
    }

    //添加“＋”按钮麦位
    protected synchronized void addPlusSeatView() {
        // Only room types 2 and 3 get the "+" placeholder.
        if (ChatRoomManager.getInstance().getRoomType() == 3 || ChatRoomManager.getInstance().getRoomType() == 2) {
            int seatSize = seats != null ? seats.size() : 0;
            // With 3 seats, slot 3 gets a new Seat of type 99. With 8, nothing is added. With 0 or
            // a null map, the switch does nothing, so an empty room shows no "+".
            if (seatSize < 8) {
                Seat seat = new Seat();
                seat.setType(99);
                switch (seatSize) {
                    case 1:
                        seat1.bindData(1, seat);
                        seat1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        seat2.bindData(2, seat);
                        seat2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        seat3.bindData(3, seat);
                        seat3.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        seat4.bindData(4, seat);
                        seat4.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        seat5.bindData(5, seat);
                        seat5.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        seat6.bindData(6, seat);
                        seat6.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        seat7.bindData(7, seat);
                        seat7.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public ArrayList<int[]> getItemPositions() {
        ArrayList<int[]> positions = new ArrayList<>();
        int[] itemPosition = new int[2];
        seat0.getAvatar().getLocationOnScreen(itemPosition);
        positions.add(itemPosition);
        itemPosition = new int[2];
        seat1.getAvatar().getLocationOnScreen(itemPosition);
        positions.add(itemPosition);
        itemPosition = new int[2];
        seat2.getAvatar().getLocationOnScreen(itemPosition);
        positions.add(itemPosition);
        itemPosition = new int[2];
        seat3.getAvatar().getLocationOnScreen(itemPosition);
        positions.add(itemPosition);
        itemPosition = new int[2];
        seat4.getAvatar().getLocationOnScreen(itemPosition);
        positions.add(itemPosition);
        itemPosition = new int[2];
        seat5.getAvatar().getLocationOnScreen(itemPosition);
        positions.add(itemPosition);
        itemPosition = new int[2];
        seat6.getAvatar().getLocationOnScreen(itemPosition);
        positions.add(itemPosition);
        itemPosition = new int[2];
        seat7.getAvatar().getLocationOnScreen(itemPosition);
        positions.add(itemPosition);
        return positions;
    }

    private static final int MAX = 5;

    protected void init() {
        // Inflates into this layout, then finds the eight views by id. Most methods use them
        // without null checks, so the layout must define all eight ids.
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout, this, true);
        seat0 = findViewById(R.id.seat0);
        seat1 = findViewById(R.id.seat1);
        seat2 = findViewById(R.id.seat2);
        seat3 = findViewById(R.id.seat3);
        seat4 = findViewById(R.id.seat4);
        seat5 = findViewById(R.id.seat5);
        seat6 = findViewById(R.id.seat6);
        seat7 = findViewById(R.id.seat7);
    }

    public SeatsLayout(Context context) {
        // Every constructor ends in init, so the views are looked up before construction returns.
        super(context);
        init();
    }

    public SeatsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeatsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public SeatsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

}
