package com.evmebex.chatroom.contract;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchQSCGBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomCloseReminderBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomChangeWheatBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomOrderChanged;
import com.evmebex.chatroom.cmd.bean.ChatRoomOtherPlatformJoinIn;
import com.evmebex.chatroom.cmd.bean.ChatRoomRejectedBean;
import com.evmebex.chatroom.cmd.bean.MatchUserSelectInfo;
import com.evmebex.chatroom.entity.BalanceEntity;
import com.evmebex.chatroom.entity.MeInQueueNumber;
import com.evmebex.chatroom.entity.Publish;
import com.evmebex.chatroom.entity.msglist.ChatRoomMsgBean;

import java.util.List;

/**
 * The room screen and its presenter. The screen also receives the room events that the command
 * handler applies.
 */
public interface ChatRoomContract {

    interface IView extends MvpView {

        void onGiftMenuClick(long roomId, int type);

        void onOrderChanged(ChatRoomOrderChanged changed);

        void onOrderCancelled(ChatRoomOrderChanged changed);

        void onMatchSuccess(ChatRoom4MatchQSCGBean bean);

        void onMatchUserSelected(MatchUserSelectInfo info);

        void onMatchCancelled();

        /** Order-dispatch rooms: the order changed (1, reload its state) or ended (2, reset the clock). */
        default void onTimerEvent(long eventId, int type) {
        }

        /** Order-dispatch rooms: the running order's clock, from the seconds it has run. */
        default void startClock(long seconds) {
        }

        default void onUnsubscribeSuccess() {
        }

        /** The match room moved to another stage (1 waiting, 2 choosing, 3 revealing). */
        default void onMatchProcedureChanged(int procedure) {
        }

        void onSpeakForbidden(boolean forbidden, String msg);

        void onOtherPlatformJoinIn(ChatRoomOtherPlatformJoinIn bean);

        void onKickedOut(String msg);

        void onForceLeave(String msg);

        void onRoomCloseReminder(ChatRoomCloseReminderBean bean);

        void onReconnected();

        void onReconnecting();

        void onUserEnter(ChatRoomIntoOutBean bean);

        void onApplySeatRejected(ChatRoomRejectedBean bean);

        void onSeatOpenStateChanged(boolean bossSeatOpen, boolean normalSeatOpen);

        void refreshApplyList();

        void onRoomInfoChanged(ChatRoomEntity room);

        void onSeatLockChanged(boolean state);

        void onApplyListCountChanged(int size);

        void onQueueNumber(MeInQueueNumber number);

        void onRoomHeaderChanged();

        void onSpeakingChanged();

        void onRoleChanged(String userId, int role);

        void onSeatChange(int action, ChatRoomChangeWheatBean bean);

        void onOnlineCountChanged(String count);

        void onSeatEmoji(String targetId, ChatRoomMsgBean msg);

        void onSeatsChanged();

        void onChangeSeatSuccess(Publish publish);

        void onChangeSeatResult(InfoCaller caller);

        void onChangeSeatError(ApiException e);

        void onApplySeatResult(InfoCaller caller);

        void onApplySeatSuccess(Publish publish);

        void onApplySeatError(ApiException e);

        void onMessageSendStart();

        void onMessageSent();

        void onSubscribeSuccess(int subscribed);

        void onGiftResourcesReady();

        void onGiftResourcesFailed();

        void onRoomDeleted();

        void onBalanceLoaded(BalanceEntity entity);

        void onBlackListAdded();

        void onBlackListRemoved();

        void onBlackListFailed();

        void onSendMsgFailed(int failReason, String failMsg, String msgContent, int msgType);

        void onPackageGiftChanged();

        void onSendGiftError(int code, String msg);
    }

    interface Presenter extends MvpPresenter<MvpView> {

        void getApplyList(long roomId);

        void getMyQueueNumber(long roomId);

        void applyQueue(long roomId);

        void applyBossSeat(long roomId);

        void loadBalance();

        void changeSeat(long roomId, String fromSeatId, String toSeatId);

        void applySeat(long roomId, String seatId);

        void takeSeat(String json, int type);

        void leaveSeat(String json);

        void setBossSeatState(long roomId, int state);

        void setRole(String json);

        void setMute(String json, boolean mute);

        void banWord(String json);

        void closeRoom(String json);

        void superAdminCloseRoom(String roomId);

        void quitRoom(String json);

        void setAuctioneer(String roomId, String gouhao);

        void addBlackList(String roomId, String userId);

        void removeBlackList(String roomId, String userId);

        void sendMessage(String conversationId, String content, String ext, int type);

        /** type -1 (or 2) subscribes, 1 unsubscribes. */
        void subscribeRoom(long roomId, int type);

        /** Asks the server whether the user may manage seats (level 3 high-level users, 2 others). */
        default void checkSeatPermission(long roomId, int level) {
        }

        void loadRoomExtra(long roomId);

        void sendGift(long receiverId, int giftId, long roomId, long ownerUserId, int batchId);

        void sendGiftToAll(int giftId, long roomId, long ownerUserId, int batchId);

        void sendPackageGift(List<String> receiverIds, int giftId, int count, long roomId, String userGId);
    }
}
