/*
 * Runs a match-style chat room on top of ChatRoomActivity, with a match seat grid, a cover layer
 * for heart animations, and two flow buttons plus a reset button. Presenter callbacks drive it. A
 * match success opens ChatRoom4MatchOKActivity, a user selection flies a heart between two seats,
 * and a procedure change closes the seat dialog and redraws the buttons. updateButtons picks
 * button images and visibility from host status, seat status and the room's procedure, and the
 * small flow button routes through refreshOnlineSeats to MatchPresenter stage calls, the
 * seat-operate dialog, or a gender check followed by joinMatch. Seat changes also pass that gender
 * check unless the seat type is 1.
 */
package com.evmebex.chatroom.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppUtils;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.contract.ChatRoomContract;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchQSCGBean;
import com.evmebex.chatroom.cmd.bean.MatchUserSelectInfo;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.download.DownloadPathResolver;
import com.evmebex.chatroom.download.DownloadManager;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.entity.Seat;
import com.evmebex.chatroom.presenter.MatchPresenter;
import com.evmebex.chatroom.helper.ChatRoomDialogHelper;
import com.evmebex.chatroom.widgets.SeatsLayout4Match;
import com.evmebex.chatroom.widgets.SeatsLayoutCoverAnim4Match;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.refresh.lib.api.DensityUtils;

/**
 * Button, dialog and cover-layer fields are filled by initSeatsLayout and initData, and
 * updateButtons and onStart use them without null checks.
 */
public class ChatRoom4MatchActivity extends ChatRoomActivity {
    ImageButton smallFlowButton;
    ImageButton flowButton;

    Button resetButton;

    /**
     * The seat-operate dialog now on screen, if any. It is kept so a later procedure change can
     * dismiss it and onSeatsChanged can refresh it.
     */
    DialogMatchSeatOperate seatOperateDialog;
    SeatsLayoutCoverAnim4Match coverAnimLayout;
    CommonDialog confirmDialog;

    /**
     * Delegates to newPresenter, so the presenter built here is a MatchPresenter, which is what
     * getMatchPresenter casts to.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onMatchSuccess(ChatRoom4MatchQSCGBean qscgBean) {
        // The match result bean travels to the success screen under a string key that the
        // receiving activity must read with the same key.
        IntentManager.get().setClass(this, ChatRoom4MatchOKActivity.class)
                .put("key_chatroom_MATCH_qscg_data", qscgBean)
                .startActivity(this);
        overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
    }

    //挑动小心心
    @Override
    public void onMatchUserSelected(MatchUserSelectInfo matchUserSelectInfo) {
        // Nothing happens until the grid and seat map exist, because seat indexes are needed for
        // the animation.
        if (isSeatsReady()) {
            String publishedUserId = matchUserSelectInfo.getPublishedUserId();
            String loveUserId = matchUserSelectInfo.getLoveUserId();
            Seat publishedSeat = ChatRoomManager.getInstance().getSeatByUserId(publishedUserId);
            Seat loveSeat = ChatRoomManager.getInstance().getSeatByUserId(loveUserId);
            int fromPosition = ChatRoomManager.getInstance().indexOfSeat(publishedSeat);
            int toPosition = ChatRoomManager.getInstance().indexOfSeat(loveSeat);
            // indexOfSeat gives a negative index when a user has no seat, and then the heart is
            // skipped. The sound check below still runs.
            if (fromPosition >= 0 && toPosition >= 0) {
                coverAnimLayout.flyHeart(seatsLayout, fromPosition, toPosition);
            }
            // Only makes sure the match effect file is on disk, downloading it to the resolved
            // local path when absent; no sound is played here.
            if (ChatRoomManager.getInstance().getMatchEffect() != null && !StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getMatchEffect().getUrl())) {
                String soundPath = DownloadPathResolver.getLocalPath(ChatRoomManager.getInstance().getMatchEffect().getUrl());
                if (!FileUtils.isFileExists(soundPath)) {
                    DownloadManager.getInstance().download(soundPath, ChatRoomManager.getInstance().getMatchEffect().getUrl());
                }
            }
        }
    }

    @Override
    public void onMatchProcedureChanged(int procedure) {
        // Closes any seat dialog opened for the earlier procedure before updateButtons(true) may
        // open a new one for the current procedure.
        if (seatOperateDialog != null) {
            seatOperateDialog.dismiss();
        }
        updateButtons(true);
    }

    /**
     * Whether the seat grid is built and the room's seats are known.
     */
    private boolean isSeatsReady() {
        return seatsLayout != null && !ChatRoomManager.getInstance().getSeatMap().isEmpty();
    }

    /**
     * Sets the buttons from host status, seat status and the room's procedure. Only onMatchProcedureChanged
     * passes true. With true, the host at procedure 3, or a non-host on a seat at procedure 2,
     * also runs refreshOnlineSeats.
     */
    private void updateButtons(boolean needRefresh) {
        if (!isSeatsReady()) {
            return;
        }
        // Every branch below reads the room's procedure, so room info must be present.
        if (getRoomInfo() == null || getRoomInfo().getRoom() == null) {
            return;
        }
        // Re-attaches the cover layer to the current grid on each update so the heart animation
        // has the seats to measure.
        coverAnimLayout.attach(seatsLayout);
        // Host case. Procedure 2 shows images chatroom_jy_xdxz and chatroom_ic_jy_gbxd, procedure
        // 3 shows chatroom_jy_gbxd and chatroom_ic_jy_gbxd, and any other procedure shows
        // chatroom_jy_tmxh and chatroom_ic_jy_xdxz.
        if (ChatRoomManager.getInstance().isCompere()) {
            resetButton.setVisibility(View.VISIBLE);
            smallFlowButton.setVisibility(View.VISIBLE);
            switch (getRoomInfo().getRoom().getProcedure()) {
                case 2:
                    flowButton.setImageResource(R.drawable.chatroom_jy_xdxz);
                    smallFlowButton.setImageResource(R.drawable.chatroom_ic_jy_gbxd);
                    break;
                case 3:
                    flowButton.setImageResource(R.drawable.chatroom_jy_gbxd);
                    smallFlowButton.setImageResource(R.drawable.chatroom_ic_jy_gbxd);
                    if (needRefresh && isAlived() && isSeatsReady()) {
                        refreshOnlineSeats();
                    }
                    break;
                default:
                    flowButton.setImageResource(R.drawable.chatroom_jy_tmxh);
                    smallFlowButton.setImageResource(R.drawable.chatroom_ic_jy_xdxz);
                    break;
            }
        } else {
            resetButton.setVisibility(View.GONE);
            // A non-host off the seats always sees the small button with image
            // chatroom_ic_jy_wycj, which leads to the join path in refreshOnlineSeats.
            if (!ChatRoomManager.getInstance().isOnSeat()) {
                smallFlowButton.setVisibility(View.VISIBLE);
                smallFlowButton.setImageResource(R.drawable.chatroom_ic_jy_wycj);
                switch (getRoomInfo().getRoom().getProcedure()) {
                    case 2:
                        flowButton.setImageResource(R.drawable.chatroom_jy_xdxz);
                        break;
                    case 3:
                        flowButton.setImageResource(R.drawable.chatroom_jy_gbxd);
                        break;
                    default:
                        flowButton.setImageResource(R.drawable.chatroom_jy_tmxh);
                        break;
                }
            } else {
                // A seated non-host sees the small button only at procedure 2, the only procedure
                // where refreshOnlineSeats does anything for them.
                switch (getRoomInfo().getRoom().getProcedure()) {
                    case 2:
                        flowButton.setImageResource(R.drawable.chatroom_jy_xdxz);
                        smallFlowButton.setVisibility(View.VISIBLE);
                        smallFlowButton.setImageResource(R.drawable.chatroom_ic_jy_xdxz);
                        if (needRefresh && isAlived() && isSeatsReady()) {
                            refreshOnlineSeats();
                        }
                        break;
                    case 3:
                        flowButton.setImageResource(R.drawable.chatroom_jy_gbxd);
                        smallFlowButton.setVisibility(View.GONE);
                        break;
                    default:
                        flowButton.setImageResource(R.drawable.chatroom_jy_tmxh);
                        smallFlowButton.setVisibility(View.GONE);
                        break;
                }
            }

        }
    }

    @Override
    protected void onRoomInfoLoaded() {
        super.onRoomInfoLoaded();
        // Passes false so a plain room load never opens dialogs or calls the presenter.
        updateButtons(false);
    }

    @Override
    public void onSeatsChanged() {
        super.onSeatsChanged();
        // A seat dialog that is already showing rebinds its seats once the seats are
        // ready.
        if (isSeatsReady() && seatOperateDialog != null && seatOperateDialog.isShowing()) {
            seatOperateDialog.refreshSeats();
        }
        updateButtons(false);
    }

    /**
     * Runs callback only after the current user passes the seat-gender rules. If room info or its
     * room is missing, nothing happens and callback never runs.
     */
    private void checkGenderThen(Seat seat, Callback callback) {
        if (getRoomInfo() == null) {
            return;
        }
        final ChatRoomEntity roomData = getRoomInfo().getRoom();
        if (roomData == null) {
            return;
        }
        // Example with seat type 6 and user gender 2: a toast shows and callback is skipped. When
        // seat is null, as from refreshOnlineSeats, the seat rules are skipped.
        UserSession.requestUserInfo((UserInfoBean user) -> {
            if(seat!=null && user!=null) {
                if (seat.getType() == 6 && user.getGender() == 2) {
                    ToastUtil.showShort(R.string.chat_room_error_jy_must_boy);
                    return;
                } else if (seat.getType() == 5 && user.getGender() == 1) {
                    ToastUtil.showShort(R.string.chat_room_error_jy_must_girl);
                    return;
                }
            }
            // A gender other than 1 or 2 opens the gender select dialog instead of running
            // callback. A null user falls to the else branch, so callback does run.
            if (user != null && user.getGender() != 1 && user.getGender() != 2) {
                DialogMatchGenderSelect.newInstance(ValueOf.toString(roomData.getId()), user).show(getSupportFragmentManager(),
                        "dialogMatchGenderSelect");
            } else {
                if (callback != null) {
                    callback.call(null);
                }
            }
        });
    }

    @Override
    public void onMsgItemClick(ChatRoomListMsgBean msgBean, int type, int cmd, int subCmd) {
        // For cmd 7, subCmd 1 opens the profile of the love user and any other subCmd opens the
        // published user; other cmds go to the parent.
        if (cmd == 7) {
            MatchUserSelectInfo selectInfo = msgBean.getMatchUserSelectInfo();
            String userId = "";
            if (subCmd == 1) {
                // String concatenation turns the id into a string; a null id becomes the text
                // "null".
                userId = "" + selectInfo.getLoveUserId();
            } else {
                userId = "" + selectInfo.getPublishedUserId();
            }
            // The dialog is shown only while the activity is alive, as a message click can arrive
            // during teardown.
            if (isAlived()) {
                ChatRoomDialogHelper.showUserDialog(this, buildDialogMsg(userId), this, this);
            }
        } else {
            super.onMsgItemClick(msgBean, type, cmd, subCmd);
        }
    }

    /**
     * The small flow button action and the stage step run by updateButtons(true). For the host it
     * maps procedure 2 to startPublishStage, procedure 3 to the seat dialog and any other value to
     * startSelectStage.
     */
    private void refreshOnlineSeats() {
        if (ChatRoomManager.getInstance().isCompere()) {
            if (getRoomInfo() == null) {
                return;
            }
            final ChatRoomEntity roomData = getRoomInfo().getRoom();
            if (roomData == null) {
                return;
            }
            switch (getRoomInfo().getRoom().getProcedure()) {
                case 2:
                    getMatchPresenter().startPublishStage();
                    break;
                case 3:
                    // The old dialog is dismissed before the field is replaced, so only one seat
                    // dialog is tracked and shown.
                    if (seatOperateDialog != null) {
                        seatOperateDialog.dismiss();
                    }
                    seatOperateDialog = DialogMatchSeatOperate.newInstance(ValueOf.toString(roomData.getId()), "gongbuxuanze");
                    seatOperateDialog.show(getSupportFragmentManager(), "dialogMatchSeatOperate");
                    break;
                default:
                    getMatchPresenter().startSelectStage();
                    break;
            }
        } else {
            // A user not on a seat is sent through checkGenderThen with no seat, so only the
            // gender-select step applies before joining.
            if (!ChatRoomManager.getInstance().isUserOnSeat(UserSession.getUserId())) {
                if (getRoomInfo() == null || getRoomInfo().getRoom() == null) {
                    return;
                }
                checkGenderThen(null, new Callback() {
                    @Override
                    public void call(Object o) {
                        // joinMatch runs before the room check, so the join is requested even when
                        // the tracking event below is skipped for missing room info.
                        getMatchPresenter().joinMatch();
                        if (getRoomInfo() == null || getRoomInfo().getRoom() == null) {
                            return;
                        }
                        new EventTracker().event("ClickUp")
                                .put("roomoperation", "我要参加")
                                .put("chatroomType", ChatRoomManager.getInstance().getRoomType())
                                .put("chatroomID", getRoomInfo().getRoom().getId())
                                .put("chatroomName", getRoomInfo().getRoom().getTitle())
                                .commit();
                    }
                });
            } else {
                if (ChatRoomManager.getInstance().isUserOnSeat(UserSession.getUserId())) {
                    if (getRoomInfo() == null) {
                        return;
                    }
                    final ChatRoomEntity roomData = getRoomInfo().getRoom();
                    if (roomData == null) {
                        return;
                    }
                    // A seated non-host acts only at procedure 2, opening the seat dialog in the
                    // "xindongxuanze" mode; other procedures do nothing.
                    switch (getRoomInfo().getRoom().getProcedure()) {
                        case 2:
                            if (seatOperateDialog != null) {
                                seatOperateDialog.dismiss();
                            }
                            seatOperateDialog = DialogMatchSeatOperate.newInstance(ValueOf.toString(roomData.getId()), "xindongxuanze");
                            seatOperateDialog.show(getSupportFragmentManager(), "dialogMatchSeatOperate");
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected boolean isMicEnabled() {
        // Always true for this room type.
        return true;
    }

    @Override
    protected void changeSeat(final Seat seat) {
        // Seats with no id are ignored before any gender check or request.
        if (seat == null || StringUtils.isEmptyOrNullStr(seat.getId())) {
            return;
        }
        // Type 1 seats skip the gender check and go straight to the parent.
        if (1 == seat.getType()) {
            super.changeSeat(seat);
            return;
        }
        checkGenderThen(seat, new Callback() {
            @Override
            public void call(Object o) {
                // The qualified super is needed because inside the anonymous Callback a bare super
                // would refer to Callback's own parent, not ChatRoomActivity.
                ChatRoom4MatchActivity.super.changeSeat(seat);
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.ibFlowSmall) {
            // Both buttons are debounced so a fast double tap cannot run a stage call or open two
            // dialogs.
            if (!DoubleClickCheck.isFastDoubleClick()) {
                refreshOnlineSeats();
            }
        } else if (v.getId() == R.id.btnReset) {
            if (!DoubleClickCheck.isFastDoubleClick()) {
                refreshSeatState();
            }
        }
    }

    private void refreshSeatState() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        // Stays -1 when room info is missing, which selects the chat_room_jy_reset_desc1 text;
        // only procedure 1 selects desc0.
        int procedureNum = -1;
        if (getRoomInfo() != null && getRoomInfo().getRoom() != null) {
            procedureNum = getRoomInfo().getRoom().getProcedure();
        }
        confirmDialog = new CommonDialog.Builder(getContext())
                .setTitle(R.string.a_0112)
                .setContent(procedureNum == 1 ? R.string.chat_room_jy_reset_desc0 : R.string.chat_room_jy_reset_desc1)
                .setNegativeButton(R.string.a_0160,new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.a_2475,new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        // The reset request is sent only from the confirming button, after the
                        // dialog is closed.
                        getMatchPresenter().resetMatch();
                    }
                }).setAutoDismiss(false).setCancelable(false).create();

        confirmDialog.showDialog();
    }


    @Override
    public void onKeyboardClosed() {
        super.onKeyboardClosed();
    }

    @Override
    protected void initSeatsLayout() {
        // seatsLayout and flowButton are assigned together here, so once isSeatsReady sees a
        // non-null seatsLayout, flowButton has also been looked up.
        seatsLayout = new SeatsLayout4Match(this);
        ((SeatsLayout4Match) seatsLayout).setId(R.id.seatsLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tvCongaiValue);
        // A negative top margin pulls the grid up by 50dp, converted to pixels, over the view it
        // is placed below.
        layoutParams.topMargin = DensityUtils.dp2px(-50.0F);
        seatsLayoutPlace.setLayoutParams(layoutParams);
        seatsLayoutPlace.addView((SeatsLayout4Match) seatsLayout);
        flowButton = (ImageButton) findViewById(R.id.ibFlow);
    }

    @Override
    protected void initData() {
        // These views are found before super.initData and before updateButtons below, which reads
        // them unchecked.
        smallFlowButton = (ImageButton) findViewById(R.id.ibFlowSmall);
        resetButton = (Button) findViewById(R.id.btnReset);
        coverAnimLayout = (SeatsLayoutCoverAnim4Match) findViewById(R.id.coverAnim);
        super.initData();
        setOnClickListener(smallFlowButton, resetButton);
        updateButtons(false);
        if (AppUtils.isDebugable()) {
        }
        // The inherited boss seat button is hidden in this room type.
        applyBossSeatButton.setVisibility(View.GONE);
    }

    public MatchPresenter getMatchPresenter() {
        // The cast holds for the presenter made through createPresenter, which always builds a
        // MatchPresenter.
        return (MatchPresenter) super.getPresenter();
    }

    @Override
    public ChatRoomContract.Presenter newPresenter() {
        return new MatchPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_4_match;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attached again on each start, as updateButtons also does, so the cover layer follows the
        // current grid.
        coverAnimLayout.attach(seatsLayout);
    }
}
