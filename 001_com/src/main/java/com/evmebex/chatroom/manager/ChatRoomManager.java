package com.evmebex.chatroom.manager;

import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.download.ChatDownloadManager;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.EffectResource;
import com.evmebex.chatroom.entity.MeInQueueNumber;
import com.evmebex.chatroom.entity.Seat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State of the chat room the user is in: the room info, the seats (in server order, keyed by seat
 * id), the user's queue entry and the screen that shows the room. Roles: 1 member, 2 owner, 3
 * admin, 4 super admin. Room types (templates): 2 dating, 3 order dispatch, others plain.
 */
public class ChatRoomManager {

    private static ChatRoomManager instance;

    private ChatRoomInfo roomInfo;
    private final List<String> seatKeys = Collections.synchronizedList(new ArrayList<>());
    private final ConcurrentHashMap<String, Seat> seatMap = new ConcurrentHashMap<>();
    private final Map<String, Long> speakingMap = new ConcurrentHashMap<>();
    private ChatRoomActivity activity;
    /**
     * The room the user has joined, 0 when none. Room info may already hold a room that is still
     * being joined.
     */
    private long currentRoomId;
    private long messagesRoomId;
    private boolean firstJoin;
    private boolean needJoin = true;
    private boolean minimized;
    private boolean inBackground;
    private boolean bossSeatOpen;
    private boolean normalSeatOpen = true;
    private boolean inQueue;
    private long queueRoomId;
    private MeInQueueNumber inQueueNumber;
    private int targetSeatType;
    private long lastChangeSeatTime;
    // Order-dispatch rooms: the current order as the user sees it, and whether the user came in
    // as a god (from an order offer).
    private com.evmebex.chatroom.entity.OrderRoomState orderState;
    private boolean godJumpIn;

    public static synchronized ChatRoomManager getInstance() {
        if (instance == null) {
            instance = new ChatRoomManager();
        }
        return instance;
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(ChatRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    private ChatRoomEntity getRoom() {
        return roomInfo == null ? null : roomInfo.getRoom();
    }

    public long getRoomId() {
        return getRoom() == null ? 0 : getRoom().getId();
    }

    public long getCurrentRoomId() {
        return currentRoomId;
    }

    public void setCurrentRoomId(long currentRoomId) {
        this.currentRoomId = currentRoomId;
    }

    public boolean isInRoom() {
        return currentRoomId != 0;
    }

    /**
     * The room template: 2 dating, 3 order dispatch.
     */
    public int getRoomType() {
        return getRoom() == null ? 0 : getRoom().getTemplate();
    }

    /**
     * The template name, as reported with room events.
     */
    public String getChatRoomType() {
        return getRoom() == null ? "" : getRoom().getTemplateName();
    }

    public int getRole() {
        return getRoom() == null ? 1 : getRoom().getRole();
    }

    public void setRole(int role) {
        if (getRoom() != null) {
            getRoom().setRole(role);
        }
    }

    public boolean isSelfManager() {
        return getRole() == 3;
    }

    /**
     * The user on the host seat (type 1) leads the room.
     */
    public boolean isCompere() {
        Seat seat = getSeatByUserId(UserSession.getUserId());
        return seat != null && seat.getType() == 1;
    }

    /**
     * The user on the host seat (type 1), or null while it is empty.
     */
    public ChatRoomUserEntity getHostUser() {
        for (Seat seat : seatMap.values()) {
            if (seat.getType() == 1 && !seat.isNoUser()) {
                return seat.getUser();
            }
        }
        return null;
    }

    public boolean canEditNotice() {
        return getRole() == 2 || getRole() == 3;
    }

    public boolean canHugSeat() {
        return getRole() == 2 || getRole() == 3 || getRole() == 4 || isCompere();
    }

    public ChatRoomActivity getCurrentActivity() {
        return activity;
    }

    public void setActivity(ChatRoomActivity activity) {
        this.activity = activity;
    }

    public void setMinimized(boolean minimized) {
        this.minimized = minimized;
    }

    public boolean isMinimized() {
        return minimized;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setNeedJoin(boolean needJoin) {
        this.needJoin = needJoin;
    }

    public boolean isNeedJoin() {
        return needJoin;
    }

    /**
     * The user came back to a room already joined rather than joining it anew.
     */
    public boolean shouldShowJoinTip() {
        return !needJoin;
    }

    public void setFirstJoin(boolean firstJoin) {
        this.firstJoin = firstJoin;
    }

    /**
     * True once per room: when the joined room differs from the one whose messages are held, or
     * on a first join. The held room is updated by the call.
     */
    public boolean isRoomChanged() {
        boolean changed = firstJoin || messagesRoomId != getRoomId();
        messagesRoomId = getRoomId();
        firstJoin = false;
        return changed;
    }

    /**
     * Forgets the previous room before another is joined.
     */
    public void resetRoom() {
        setSeats(null);
        speakingMap.clear();
        setInQueue(false, null);
        bossSeatOpen = false;
        normalSeatOpen = true;
        targetSeatType = 0;
        lastChangeSeatTime = 0;
        minimized = false;
        orderState = null;
    }

    /**
     * Called when the user leaves the room.
     */
    public void clear() {
        resetRoom();
        roomInfo = null;
        currentRoomId = 0;
        needJoin = true;
        godJumpIn = false;
    }

    // ---- order-dispatch rooms ----

    public void setOrderState(com.evmebex.chatroom.entity.OrderRoomState orderState) {
        this.orderState = orderState;
    }

    public com.evmebex.chatroom.entity.OrderRoomState getOrderState() {
        return orderState;
    }

    public void setGodJumpIn(boolean godJumpIn) {
        this.godJumpIn = godJumpIn;
    }

    /** Whether the user is a god (a master who takes the room's orders). */
    public boolean isGod() {
        return godJumpIn || (orderState != null && orderState.isGod());
    }

    public int getRoleLevel() {
        return orderState != null ? orderState.getRoleLevel() : 0;
    }

    public int getSeatRoleLevel() {
        return orderState != null ? orderState.getSeatRoleLevel() : 0;
    }

    public boolean isCreatingOrder(String userId) {
        return orderState != null && orderState.getCreatingIds() != null && userId != null
                && orderState.getCreatingIds().contains(userId);
    }

    public boolean isInOrder(String userId) {
        return orderState != null && orderState.getOrderIds() != null && userId != null
                && orderState.getOrderIds().contains(userId);
    }

    public boolean isOrderRunning() {
        return orderState != null && orderState.isRunning();
    }

    /** Managers and the host see who waits for a seat. */
    public boolean canShowApplyList() {
        return getRole() == 2 || getRole() == 3 || isCompere();
    }

    /** The seat ids in the room's seat order. */
    public java.util.Iterator<String> getSeatKeyIterator() {
        synchronized (seatKeys) {
            return new ArrayList<>(seatKeys).iterator();
        }
    }

    public void setSeats(List<Seat> seats) {
        synchronized (seatKeys) {
            seatKeys.clear();
            seatMap.clear();
            if (seats != null) {
                for (Seat seat : seats) {
                    if (seat != null && seat.getId() != null) {
                        seatKeys.add(seat.getId());
                        seatMap.put(seat.getId(), seat);
                    }
                }
            }
        }
        if (roomInfo != null) {
            roomInfo.setSeats(seats);
        }
    }

    /**
     * Seat ids in display order.
     */
    public List<String> getSeats() {
        return seatKeys;
    }

    public ConcurrentHashMap<String, Seat> getSeatMap() {
        return seatMap;
    }

    public Seat getSeatByUserId(String userId) {
        if (userId == null) {
            return null;
        }
        for (Seat seat : seatMap.values()) {
            if (!seat.isNoUser() && userId.equals(seat.getUser().getId())) {
                return seat;
            }
        }
        return null;
    }

    /**
     * Position of the seat in display order, -1 when it is not one of the room's seats.
     */
    public int indexOfSeat(Seat seat) {
        return seat == null ? -1 : seatKeys.indexOf(seat.getId());
    }

    public boolean isUserOnSeat(String userId) {
        return getSeatByUserId(userId) != null;
    }

    public boolean isOnSeat() {
        return isUserOnSeat(UserSession.getUserId());
    }

    /**
     * On the boss seat (type 2).
     */
    public boolean isBoss(String userId) {
        Seat seat = getSeatByUserId(userId);
        return seat != null && seat.getType() == 2;
    }

    /**
     * On one of the eight ordinary seats, that is any seat but the boss seat.
     */
    public boolean isEightSeat(String userId) {
        Seat seat = getSeatByUserId(userId);
        return seat != null && seat.getType() != 2;
    }

    public Map<String, Long> getSpeakingMap() {
        return speakingMap;
    }

    public boolean isBossSeatOpen() {
        return bossSeatOpen;
    }

    public void setBossSeatOpen(boolean bossSeatOpen) {
        this.bossSeatOpen = bossSeatOpen;
    }

    public boolean isNormalSeatOpen() {
        return normalSeatOpen;
    }

    public void setNormalSeatOpen(boolean normalSeatOpen) {
        this.normalSeatOpen = normalSeatOpen;
    }

    /**
     * Nobody can queue while neither kind of seat takes applications.
     */
    public boolean isQueueDisabled() {
        return !bossSeatOpen && !normalSeatOpen;
    }

    public void setInQueue(boolean inQueue, MeInQueueNumber number) {
        this.inQueue = inQueue;
        this.inQueueNumber = inQueue ? number : null;
        this.queueRoomId = inQueue ? getRoomId() : 0;
    }

    public boolean isQueuing() {
        return inQueue;
    }

    public MeInQueueNumber getInQueueNumber() {
        return inQueueNumber;
    }

    /**
     * The room in whose mic queue the user waits, 0 when none.
     */
    public long getSeatRoomId() {
        return queueRoomId;
    }

    public int getTargetSeatType() {
        return targetSeatType;
    }

    public void setTargetSeatType(int targetSeatType) {
        this.targetSeatType = targetSeatType;
    }

    public long getLastChangeSeatTime() {
        return lastChangeSeatTime;
    }

    public void setLastChangeSeatTime(long lastChangeSeatTime) {
        this.lastChangeSeatTime = lastChangeSeatTime;
    }

    public ArrayList<BatchGift> getBatchGifts() {
        return roomInfo == null ? null : roomInfo.getBatchGift();
    }

    public BatchGift getDefaultBatchGift() {
        List<BatchGift> batchGifts = getBatchGifts();
        return batchGifts == null || batchGifts.isEmpty() ? null : batchGifts.get(0);
    }

    /**
     * Users who can be sent a gift: "all seats" (id -1) first, then everyone on a seat but the
     * user.
     */
    public List<ChatRoomUserEntity> getGiftUsers() {
        List<ChatRoomUserEntity> users = new ArrayList<>();
        List<ChatRoomUserEntity> seated = getSeatUsers();
        if (seated.isEmpty()) {
            return users;
        }
        users.add(new ChatRoomUserEntity("-1", "全麦", true));
        users.addAll(seated);
        return users;
    }

    public int getAllGiftUserCount() {
        return getSeatUsers().size();
    }

    private List<ChatRoomUserEntity> getSeatUsers() {
        List<ChatRoomUserEntity> users = new ArrayList<>();
        String me = UserSession.getUserId();
        synchronized (seatKeys) {
            for (String key : seatKeys) {
                Seat seat = seatMap.get(key);
                if (seat != null && !seat.isNoUser() && !seat.getUser().getId().equals(me)) {
                    users.add(seat.getUser());
                }
            }
        }
        return users;
    }

    /**
     * The saved receiver when still giftable, else the first giftable user, else the owner.
     */
    public ChatRoomUserEntity findGiftReceiver(ChatRoomUserEntity saved) {
        List<ChatRoomUserEntity> users = getGiftUsers();
        if (saved != null) {
            for (ChatRoomUserEntity user : users) {
                if (user.getId() != null && user.getId().equals(saved.getId())) {
                    return user;
                }
            }
        }
        if (!users.isEmpty()) {
            return users.get(users.size() > 1 ? 1 : 0);
        }
        return getRoom() == null ? null : getRoom().getOwner();
    }

    public EffectResource getMatchEffect() {
        return ChatDownloadManager.getInstance().getEffect("match_effect");
    }

    public EffectResource getMatchAnimConfig() {
        return ChatDownloadManager.getInstance().getEffect("match_anim");
    }
}
