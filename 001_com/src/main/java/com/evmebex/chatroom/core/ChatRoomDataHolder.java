package com.evmebex.chatroom.core;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.android.redpacket.manager.RedPacketManager;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.bigemoji.BigEmojiManager;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchGBXDBean;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchProcedureBean;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchQSCGBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomAllRoomShowGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomBannedAndOutBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomChangeWheatBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomCloseReminderBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomCommand;
import com.evmebex.chatroom.cmd.bean.ChatRoomDataChangedBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomOpenAndKictedReminderBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomOrderChanged;
import com.evmebex.chatroom.cmd.bean.ChatRoomOtherPlatformJoinIn;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomRejectedBean;
import com.evmebex.chatroom.cmd.bean.MatchUserSelectInfo;
import com.evmebex.chatroom.cmd.dispatch.CommandDispatcher;
import com.evmebex.chatroom.download.GiftFileCache;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.entity.GiftEntity;
import com.evmebex.chatroom.entity.Seat;
import com.evmebex.chatroom.entity.msglist.ChatRoomMsgBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomOfficialTipsBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomSubscribeRoomBean;
import com.evmebex.chatroom.manager.BigGiftDispatcher;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The message list of the room and the handling of room events: each event updates the room
 * state in ChatRoomManager, adds its line to the list and tells the room screen. Row types: 1
 * notice, 2 chat, 3 subscribe prompt, 5 entry, 6 gift, 7 match pair, 8 big expression, 9 red
 * packet.
 */
public class ChatRoomDataHolder {

    private static ChatRoomDataHolder instance;

    private final List<ChatRoomListMsgBean> messages = new ArrayList<>();
    private final List<ChatRoomListMsgBean> pending = new ArrayList<>();
    private final Set<Long> handledIds = new HashSet<>();
    private final Gson gson = new Gson();
    private long lastMsgId;
    private OnMsgListener onMsgListener;
    private OnMsgUpdateListener onMsgUpdateListener;
    private final CommandDispatcher.Handler commandHandler = this::handle;

    public static synchronized ChatRoomDataHolder getInstance() {
        if (instance == null) {
            instance = new ChatRoomDataHolder();
        }
        return instance;
    }

    public interface OnMsgListener {
        void onMsgInserted(int positionStart, ChatRoomListMsgBean msg);

        void onMsgListRefresh(ChatRoomListMsgBean msg);

        void onMsgListChanged(List<ChatRoomListMsgBean> msgList, ChatRoomListMsgBean msg);
    }

    public interface OnMsgUpdateListener {
        void onMsgItemChanged(int positionStart, String payLoad);
    }

    public List<ChatRoomListMsgBean> getMessages() {
        return messages;
    }

    /**
     * Rows that came while no screen listened are shown once one does.
     */
    public void setOnMsgListener(OnMsgListener onMsgListener) {
        this.onMsgListener = onMsgListener;
        if (onMsgListener != null && !pending.isEmpty()) {
            messages.addAll(pending);
            ChatRoomListMsgBean last = pending.get(pending.size() - 1);
            pending.clear();
            onMsgListener.onMsgListChanged(messages, last);
        }
    }

    public void setOnMsgUpdateListener(OnMsgUpdateListener onMsgUpdateListener) {
        this.onMsgUpdateListener = onMsgUpdateListener;
    }

    public CommandDispatcher.Handler getCommandHandler() {
        return commandHandler;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void clearHistory() {
        handledIds.clear();
    }

    public void clearPending() {
        pending.clear();
    }

    /**
     * Adds the subscribe prompt to the list.
     */
    public void showSubscribeTip() {
        ChatRoomSubscribeRoomBean bean = new ChatRoomSubscribeRoomBean();
        bean.setType(1);
        ChatRoomListMsgBean row = newRow(3);
        row.setChatRoomSubscribeRoomBean(bean);
        addRow(row);
    }

    /**
     * The room was subscribed: every subscribe prompt turns into the subscribed line.
     */
    public void onSubscribed(int subscribed) {
        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
            ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(subscribed);
        }
        for (int i = 0; i < messages.size(); i++) {
            ChatRoomSubscribeRoomBean bean = messages.get(i).getChatRoomSubscribeRoomBean();
            if (bean != null && bean.getType() == 1) {
                bean.setType(2);
                if (onMsgUpdateListener != null) {
                    onMsgUpdateListener.onMsgItemChanged(i, "subscribe");
                }
            }
        }
    }

    private ChatRoomListMsgBean newRow(int type) {
        ChatRoomListMsgBean row = new ChatRoomListMsgBean();
        row.setMsgType(type);
        row.setRoomId(ChatRoomManager.getInstance().getRoomId());
        return row;
    }

    private void addRow(ChatRoomListMsgBean row) {
        if (onMsgListener == null) {
            pending.add(row);
            return;
        }
        messages.add(row);
        onMsgListener.onMsgInserted(messages.size() - 1, row);
    }

    private <T> T parse(JsonElement data, Class<T> type) {
        return data == null || data.isJsonNull() ? null : gson.fromJson(data, type);
    }

    private ChatRoomActivity view() {
        return ChatRoomManager.getInstance().getCurrentActivity();
    }

    /**
     * Applies one room event. An event is applied once, in id order.
     */
    void handle(ChatRoomCommand command) {
        if (command.getId() <= lastMsgId || !handledIds.add(command.getId())) {
            return;
        }
        lastMsgId = command.getId();
        String cmd = command.getCmd() == null ? "" : command.getCmd();
        JsonElement data = command.getData();
        ChatRoomManager manager = ChatRoomManager.getInstance();
        ChatRoomActivity view = view();
        switch (cmd) {
            case "msg": {
                ChatRoomMsgBean msg = parse(data, ChatRoomMsgBean.class);
                if (msg == null) {
                    break;
                }
                ChatRoomListMsgBean row = newRow(msg.getType() == 2 ? 8 : 2);
                row.setChatRoomMsgBean(msg);
                if (msg.getType() == 2) {
                    msg.setContent(BigEmojiManager.getInstance().getAnimUrl(msg.getContent()));
                    if (view != null && manager.isUserOnSeat(String.valueOf(msg.getUserId()))) {
                        view.onSeatEmoji(String.valueOf(msg.getUserId()), msg);
                    }
                }
                addRow(row);
                break;
            }
            case "notice": {
                ChatRoomListMsgBean row = newRow(1);
                row.setChatRoomOfficialTipsBean(parse(data, ChatRoomOfficialTipsBean.class));
                addRow(row);
                break;
            }
            case "enter":
            case "leave": {
                ChatRoomIntoOutBean bean = parse(data, ChatRoomIntoOutBean.class);
                ChatRoomEntity room = manager.getRoomInfo() == null ? null : manager.getRoomInfo().getRoom();
                if (room != null) {
                    long count = parseLong(room.getOnlineCount()) + ("enter".equals(cmd) ? 1 : -1);
                    room.setOnlineCount(String.valueOf(Math.max(count, 0)));
                    if (view != null) {
                        view.onOnlineCountChanged(room.getOnlineCount());
                    }
                }
                if ("enter".equals(cmd) && bean != null) {
                    ChatRoomListMsgBean row = newRow(5);
                    row.setChatRoomIntoRoomBean(bean);
                    addRow(row);
                    if (view != null) {
                        view.onUserEnter(bean);
                    }
                }
                break;
            }
            case "gift": {
                ChatRoomReceiveGiftBean gift = parse(data, ChatRoomReceiveGiftBean.class);
                if (gift == null) {
                    break;
                }
                GiftEntity entity = GiftFileCache.getInstance().getGift(gift.getGift_id());
                gift.setGiftEntity(entity);
                if (entity != null && entity.getKnapsackEntity() != null) {
                    gift.setChatRoomReceiveGiftType(String.valueOf(ChatRoomReceiveGiftBean.GIFTTYPE_KNAPSACK));
                    if (view != null && String.valueOf(gift.getSender_id()).equals(UserSession.getUserId())) {
                        view.onPackageGiftChanged();
                    }
                } else {
                    gift.setChatRoomReceiveGiftType(String.valueOf(ChatRoomReceiveGiftBean.GIFTTYPE_GIFT));
                }
                ChatRoomListMsgBean row = newRow(6);
                row.setChatRoomGiftsBean(gift);
                addRow(row);
                BigGiftDispatcher.getInstance().dispatch(gift);
                break;
            }
            case "all_room_gift":
                BigGiftDispatcher.getInstance().dispatchAllRoomGift(parse(data, ChatRoomAllRoomShowGiftBean.class));
                break;
            case "seat": {
                ChatRoomChangeWheatBean bean = parse(data, ChatRoomChangeWheatBean.class);
                if (bean != null) {
                    applySeatChange(bean);
                    if (view != null) {
                        view.onSeatChange(bean.getEvent(), bean);
                        view.onSeatsChanged();
                        view.onSeatLockChanged(manager.isOnSeat());
                    }
                }
                break;
            }
            case "seats": {
                Seat[] seats = parse(data, Seat[].class);
                manager.setSeats(seats == null ? null : java.util.Arrays.asList(seats));
                if (view != null) {
                    view.onSeatsChanged();
                    view.onSeatLockChanged(manager.isOnSeat());
                }
                break;
            }
            case "seat_open": {
                JsonObject object = data == null || !data.isJsonObject() ? new JsonObject() : data.getAsJsonObject();
                boolean boss = object.has("boss") && object.get("boss").getAsBoolean();
                boolean normal = object.has("normal") && object.get("normal").getAsBoolean();
                if (view != null) {
                    view.onSeatOpenStateChanged(boss, normal);
                } else {
                    manager.setBossSeatOpen(boss);
                    manager.setNormalSeatOpen(normal);
                }
                break;
            }
            case "queue":
                if (view != null) {
                    view.refreshApplyList();
                }
                break;
            case "apply_rejected":
                manager.setInQueue(false, null);
                if (view != null) {
                    view.onApplySeatRejected(parse(data, ChatRoomRejectedBean.class));
                }
                break;
            case "role": {
                JsonObject object = data == null || !data.isJsonObject() ? new JsonObject() : data.getAsJsonObject();
                String userId = object.has("user_id") ? object.get("user_id").getAsString() : "";
                int role = object.has("role") ? object.get("role").getAsInt() : 1;
                if (userId.equals(UserSession.getUserId())) {
                    manager.setRole(role);
                }
                Seat seat = manager.getSeatByUserId(userId);
                if (seat != null) {
                    seat.getUser().setRole(role);
                }
                if (view != null) {
                    view.onRoleChanged(userId, role);
                }
                break;
            }
            case "room_changed": {
                ChatRoomEntity room = parse(data, ChatRoomEntity.class);
                if (view != null) {
                    view.onRoomInfoChanged(room);
                }
                break;
            }
            case "data_changed": {
                ChatRoomDataChangedBean bean = parse(data, ChatRoomDataChangedBean.class);
                ChatRoomInfo info = manager.getRoomInfo();
                if (bean != null && info != null) {
                    info.setShzb(bean.getShzb());
                    info.setShyb(bean.getShyb());
                    if (info.getRoom() != null) {
                        info.getRoom().setCongAiZhi(bean.getCongAiZhi());
                    }
                    if (view != null) {
                        view.onRoomHeaderChanged();
                    }
                }
                break;
            }
            case "mute": {
                ChatRoomBannedAndOutBean bean = parse(data, ChatRoomBannedAndOutBean.class);
                if (bean != null && manager.getRoomInfo() != null) {
                    manager.getRoomInfo().setMuted(bean.getMute() == 1 ? 1 : 0);
                }
                if (view != null && bean != null) {
                    view.onSpeakForbidden(bean.getMute() == 1, bean.getContent());
                }
                break;
            }
            case "kick": {
                ChatRoomOpenAndKictedReminderBean bean = parse(data, ChatRoomOpenAndKictedReminderBean.class);
                if (view != null) {
                    view.onKickedOut(bean == null ? null : bean.getContent());
                }
                break;
            }
            case "close":
                if (view != null) {
                    view.onRoomCloseReminder(parse(data, ChatRoomCloseReminderBean.class));
                }
                break;
            case "deleted":
                if (view != null) {
                    view.onRoomDeleted();
                }
                break;
            case "red_packet": {
                RedPacketPushBean bean = parse(data, RedPacketPushBean.class);
                if (bean == null) {
                    break;
                }
                bean.setFromWhere(2);
                bean.setReceiver_time(System.currentTimeMillis());
                ChatRoomListMsgBean row = newRow(9);
                row.setRedPacketPushBean(bean);
                addRow(row);
                RedPacketManager.getInstance().onRedPacketPushed(bean);
                break;
            }
            case "other_platform":
                if (view != null) {
                    view.onOtherPlatformJoinIn(parse(data, ChatRoomOtherPlatformJoinIn.class));
                }
                break;
            case "order": {
                ChatRoomOrderChanged changed = parse(data, ChatRoomOrderChanged.class);
                if (view != null && changed != null) {
                    if (changed.getStatus() == 0) {
                        view.onOrderCancelled(changed);
                        view.onTimerEvent(command.getId(), 2);
                    } else {
                        view.onOrderChanged(changed);
                        view.onTimerEvent(command.getId(), 1);
                    }
                }
                break;
            }
            case "match_select":
                if (view != null) {
                    view.onMatchUserSelected(parse(data, MatchUserSelectInfo.class));
                }
                break;
            case "match_publish": {
                ChatRoom4MatchGBXDBean bean = parse(data, ChatRoom4MatchGBXDBean.class);
                if (bean != null && bean.getSelectInfo() != null) {
                    ChatRoomListMsgBean row = newRow(7);
                    row.setMatchUserSelectInfo(bean.getSelectInfo());
                    addRow(row);
                }
                break;
            }
            case "match_success":
                if (view != null) {
                    view.onMatchSuccess(parse(data, ChatRoom4MatchQSCGBean.class));
                }
                break;
            case "match_procedure": {
                ChatRoom4MatchProcedureBean bean = parse(data, ChatRoom4MatchProcedureBean.class);
                if (bean != null && manager.getRoomInfo() != null && manager.getRoomInfo().getRoom() != null) {
                    manager.getRoomInfo().getRoom().setProcedure(bean.getProcedure());
                }
                if (view != null) {
                    if (bean != null && bean.getProcedure() <= 1) {
                        view.onMatchCancelled();
                    }
                    if (bean != null) {
                        view.onMatchProcedureChanged(bean.getProcedure());
                    }
                    view.loadRoomInfo();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Seat events: 1 a user takes seat_id, 2 the user leaves it, 3 the user moves from from_seat
     * to to_seat, 4 the seat's mic is muted (mute 1) or opened, 5 the user is taken off the seat.
     */
    private void applySeatChange(ChatRoomChangeWheatBean bean) {
        ChatRoomManager manager = ChatRoomManager.getInstance();
        switch (bean.getEvent()) {
            case 1: {
                Seat seat = manager.getSeatMap().get(bean.getSeatId() == null ? "" : bean.getSeatId());
                if (seat != null) {
                    ChatRoomUserEntity user = new ChatRoomUserEntity(String.valueOf(bean.getUserId()), bean.getUsername(), false);
                    user.setT(bean.getTime());
                    user.setRole(bean.getRole());
                    seat.setUser(user);
                    seat.setMute((int) bean.getMute());
                }
                break;
            }
            case 2:
            case 5: {
                Seat seat = manager.getSeatMap().get(bean.getSeatId() == null ? "" : bean.getSeatId());
                if (seat != null) {
                    seat.delete();
                }
                break;
            }
            case 3: {
                Seat from = manager.getSeatMap().get(bean.getFromSeat() == null ? "" : bean.getFromSeat());
                Seat to = manager.getSeatMap().get(bean.getToSeat() == null ? "" : bean.getToSeat());
                if (from != null && to != null) {
                    ChatRoomUserEntity user = from.getUser();
                    from.delete();
                    to.setUser(user);
                    to.setMute((int) bean.getMute());
                }
                break;
            }
            case 4: {
                Seat seat = manager.getSeatMap().get(bean.getSeatId() == null ? "" : bean.getSeatId());
                if (seat != null) {
                    seat.setMute((int) bean.getMute());
                    if (seat.getUser() != null) {
                        seat.getUser().setSoundOff(bean.getMute() == 1);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
