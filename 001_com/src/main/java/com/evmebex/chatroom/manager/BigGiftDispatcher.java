package com.evmebex.chatroom.manager;

import com.evmebex.chatroom.cmd.bean.ChatRoomAllRoomShowGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.entity.GiftEntity;
import com.evmebex.chatroom.widgets.ChatRoomBigGiftShow;
import com.evmebex.chatroom.widgets.ChatRoomGiftAllSeatShow;
import com.evmebex.chatroom.widgets.ChatRoomSmallGiftShow;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Hands each received gift to the gift views of its room and queues it while a view is busy. Every
 * gift shows in the small rows; a big gift (type 2) also plays full screen, and a gift to all
 * seats (receiver 0) also plays over the seats. Views register themselves and get their show
 * listener from here.
 */
public class BigGiftDispatcher {

    private static BigGiftDispatcher instance;
    private static final long DEFAULT_SHOW_TIME = 3000;

    private Listener listener;
    private final Map<Long, Slot<ChatRoomBigGiftShow>> bigSlots = new HashMap<>();
    private final Map<Long, Slot<ChatRoomGiftAllSeatShow>> allSeatSlots = new HashMap<>();
    private final Map<Long, Slot<ChatRoomSmallGiftShow>> smallSlots = new HashMap<>();

    public static synchronized BigGiftDispatcher getInstance() {
        if (instance == null) {
            instance = new BigGiftDispatcher();
        }
        return instance;
    }

    /**
     * The room screen, told about gifts sent in any room that show across rooms.
     */
    public interface Listener {
        void onAllRoomGift(ChatRoomAllRoomShowGiftBean bean);
    }

    public interface BigGiftListener {
        boolean checkBigGiftShow(ChatRoomReceiveGiftBean giftBean);
    }

    public interface AllSeatGiftCallback {
        boolean checkGiftAllSeatShow(ChatRoomReceiveGiftBean giftBean);
    }

    public interface GiftShowCallback {
        boolean checkSmallGiftShow(ChatRoomReceiveGiftBean giftBean);
    }

    private static class Slot<V> {
        final V view;
        final LinkedList<ChatRoomReceiveGiftBean> queue = new LinkedList<>();

        Slot(V view) {
            this.view = view;
        }

        ChatRoomReceiveGiftBean next() {
            return queue.isEmpty() ? null : queue.removeFirst();
        }
    }

    public void register(Listener listener) {
        this.listener = listener;
    }

    public void register(ChatRoomBigGiftShow view, BigGiftListener callback) {
        long roomId = view.getRoomId();
        Slot<ChatRoomBigGiftShow> slot = new Slot<>(view);
        bigSlots.put(roomId, slot);
        view.setBigGiftShowListener(new ChatRoomBigGiftShow.BigGiftShowListener() {
            @Override
            public void onShowStart(long roomID) {
                slot.view.setShowBigGiftMsg(slot.next());
            }

            @Override
            public void onGiftQueued(long roomID, ChatRoomReceiveGiftBean giftBean) {
                if (giftBean != null && !slot.queue.contains(giftBean)) {
                    slot.queue.addFirst(giftBean);
                }
            }

            @Override
            public void onShowFinish(long roomID, boolean isFast) {
                ChatRoomReceiveGiftBean next = slot.next();
                if (next != null) {
                    slot.view.setShowBigGiftMsg(next);
                } else {
                    slot.view.noHasBigGift();
                }
            }

            @Override
            public void onGiftReceived(ChatRoomReceiveGiftBean giftBean) {
                slot.queue.add(giftBean);
            }
        });
    }

    public void register(ChatRoomGiftAllSeatShow view, AllSeatGiftCallback callback) {
        long roomId = view.getRoomId();
        Slot<ChatRoomGiftAllSeatShow> slot = new Slot<>(view);
        allSeatSlots.put(roomId, slot);
        view.setGiftAllSeatShowListener(new ChatRoomGiftAllSeatShow.AllSeatShowListener() {
            @Override
            public void onAllSeatShowStart(long roomId) {
                slot.view.setShowGiftAllSeatMsg(slot.next());
            }

            @Override
            public void onAllSeatGiftUpdate(long roomId, ChatRoomReceiveGiftBean giftBean) {
                if (giftBean != null && !slot.queue.contains(giftBean)) {
                    slot.queue.addFirst(giftBean);
                }
            }

            @Override
            public void onAllSeatShowFinish(long roomId, boolean isMultiply) {
                ChatRoomReceiveGiftBean next = slot.next();
                if (next != null) {
                    slot.view.setShowGiftAllSeatMsg(next);
                } else {
                    slot.view.noHasGiftAllSeat();
                }
            }

            @Override
            public void onGiftReceived(ChatRoomReceiveGiftBean giftBean) {
                slot.queue.add(giftBean);
            }
        });
    }

    public void registerSmallGiftShow(ChatRoomSmallGiftShow view, GiftShowCallback callback) {
        long roomId = view.getRoomId();
        Slot<ChatRoomSmallGiftShow> slot = new Slot<>(view);
        smallSlots.put(roomId, slot);
        view.setSmallGiftShowListener(new ChatRoomSmallGiftShow.GiftShowListener() {
            @Override
            public void onGiftReceived(ChatRoomReceiveGiftBean showBean) {
                slot.queue.add(showBean);
            }

            @Override
            public void onGiftNeedsShow(long roomId, ChatRoomReceiveGiftBean showBean, int duration) {
                if (showBean != null && !slot.queue.contains(showBean)) {
                    slot.queue.addFirst(showBean);
                }
            }

            @Override
            public void onSmallShowFinished(long roomId, boolean isFinish, int showingNum) {
                ChatRoomReceiveGiftBean next = slot.next();
                if (next != null) {
                    slot.view.setShowSmallGiftMsg(next);
                } else {
                    slot.view.noHasSmallGift();
                }
            }

            @Override
            public void onShowNumChanged(long roomId, int showingNum) {
                // A free row takes the next waiting gift.
                if (showingNum < 2 && !slot.queue.isEmpty()) {
                    slot.view.setShowSmallGiftMsg(slot.next());
                }
            }
        });
    }

    public void unregister(long roomId, BigGiftListener callback) {
        Slot<ChatRoomBigGiftShow> slot = bigSlots.get(roomId);
        if (slot != null && slot.view == callback) {
            bigSlots.remove(roomId);
        }
    }

    public void unregister(long roomId, AllSeatGiftCallback callback) {
        Slot<ChatRoomGiftAllSeatShow> slot = allSeatSlots.get(roomId);
        if (slot != null && slot.view == callback) {
            allSeatSlots.remove(roomId);
        }
    }

    public void unregisterSmallGiftShow(long roomId, GiftShowCallback callback) {
        Slot<ChatRoomSmallGiftShow> slot = smallSlots.get(roomId);
        if (slot != null && slot.view == callback) {
            smallSlots.remove(roomId);
        }
    }

    /**
     * Offers a gift received in a room to that room's gift views.
     */
    public void dispatch(ChatRoomReceiveGiftBean giftBean) {
        if (giftBean == null) {
            return;
        }
        Slot<ChatRoomSmallGiftShow> small = smallSlots.get(giftBean.getRoom_id());
        if (small != null) {
            small.view.checkSmallGiftShow(giftBean);
        }
        GiftEntity gift = giftBean.getGiftEntity();
        if (gift != null && gift.getType() == 2) {
            Slot<ChatRoomBigGiftShow> big = bigSlots.get(giftBean.getRoom_id());
            if (big != null) {
                big.view.checkBigGiftShow(giftBean);
            }
        }
        if (giftBean.getReceiver_id() == 0) {
            Slot<ChatRoomGiftAllSeatShow> allSeat = allSeatSlots.get(giftBean.getRoom_id());
            if (allSeat != null) {
                allSeat.view.checkGiftAllSeatShow(giftBean);
            }
        }
    }

    public void dispatchAllRoomGift(ChatRoomAllRoomShowGiftBean bean) {
        if (listener != null) {
            listener.onAllRoomGift(bean);
        }
    }

    /**
     * How long a full-screen gift plays: its play_time in seconds, 3 s when it has none.
     */
    public long getShowTime(ChatRoomReceiveGiftBean giftBean) {
        GiftEntity gift = giftBean == null ? null : giftBean.getGiftEntity();
        if (gift == null || gift.getPlay_time() <= 0) {
            return DEFAULT_SHOW_TIME;
        }
        return (long) (gift.getPlay_time() * 1000);
    }

    /**
     * How long a gift row stays, in ms.
     */
    public long getShowDuration(ChatRoomReceiveGiftBean giftBean) {
        return DEFAULT_SHOW_TIME;
    }

    /**
     * A higher combo count continues the combo shown.
     */
    public boolean isComboContinued(int combo, int shownCombo) {
        return combo > shownCombo;
    }

    /**
     * The same gift again with a combo count that did not grow starts a new round.
     */
    public boolean isDifferentComboRound(ChatRoomReceiveGiftBean shown, ChatRoomReceiveGiftBean received) {
        return shown != null && received != null && received.getCombo() <= shown.getCombo();
    }
}
