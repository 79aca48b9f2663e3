/*
 * Runs the screen for one voice chat room: it shows the seats, the scrolling message list, the
 * text and emoji keyboard, the gift panel and the buttons for taking a seat. The ChatRoomManager
 * singleton holds the shared state: room info, seats, the user's role, queue state, open flags and
 * the speaking map. Most methods read it there rather than keeping their own copy. Room data comes
 * in through loadRoomInfo, which runs on every resume and retries every 10 seconds on error.
 * Server pushes arrive as ChatRoomContract.IView callbacks, and message-list changes arrive
 * through the ChatRoomDataHolder listeners; both update the views in place. Taps on seats, menu
 * items and dialogs are turned into numbered action codes in onAction, which build JSON request
 * bodies for the presenter. onCreate registers the receivers and listeners, onResume registers the
 * listeners again and reloads, onStop marks the room as backgrounded, and onDestroy tears down
 * every widget.
 */
package com.evmebex.chatroom.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.google.gson.GsonBuilder;
import com.evmebex.FloatWindowPermission;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomSyncData;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.RedPackage;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.framework.X86Config;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.AppUtils;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.NotchScreenUtil;
import com.evmebex.android.lib.utils.RecyclerViewUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.android.redpacket.fragment.SendRedPacketDialogFragment;
import com.evmebex.android.redpacket.manager.RedPacketManager;
import com.evmebex.android.redpacket.view.RedPacketPendantView;
import com.evmebex.android.redpacket.view.RedPacketRainShow;
import com.evmebex.base.UserSession;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.base.callback.EmptyCallback;
import com.evmebex.base.callback.InfoCallback;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.ChatRoomMsgQuickAdapter;
import com.evmebex.chatroom.adapter.base.SpacesItemDecorationChatRoom;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.api.SyncDataApi;
import com.evmebex.chatroom.bigemoji.BigEmojiManager;
import com.evmebex.chatroom.bigemoji.BigExpressionDialog;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchQSCGBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomAllRoomShowGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomChangeWheatBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomCloseReminderBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomOrderChanged;
import com.evmebex.chatroom.cmd.bean.ChatRoomOtherPlatformJoinIn;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomRejectedBean;
import com.evmebex.chatroom.cmd.bean.MatchUserSelectInfo;
import com.evmebex.chatroom.cmd.dispatch.CommandDispatcher;
import com.evmebex.chatroom.contract.ChatRoomContract;
import com.evmebex.chatroom.callback.ChatRoomCallback;
import com.evmebex.chatroom.contract.OnSeatActionListener;
import com.evmebex.chatroom.manager.BigGiftDispatcher;
import com.evmebex.chatroom.core.ChatRoomDataHolder;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomShareHelper;
import com.evmebex.chatroom.dialog.ChatRoomMoneyFirstChargeDialog;
import com.evmebex.chatroom.dialog.FirstTipDialog;
import com.evmebex.chatroom.download.ChatDownloadManager;
import com.evmebex.chatroom.download.GiftFileCache;
import com.evmebex.chatroom.download.GiftManageUtil;
import com.evmebex.chatroom.entity.BalanceEntity;
import com.evmebex.chatroom.entity.ChatRoomDialogMsg;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.entity.GiftEntity;
import com.evmebex.chatroom.entity.MeInQueueNumber;
import com.evmebex.chatroom.entity.Notice;
import com.evmebex.chatroom.entity.Publish;
import com.evmebex.chatroom.entity.Seat;
import com.evmebex.chatroom.entity.msglist.ChatRoomMsgBean;
import com.evmebex.chatroom.helper.ChatRoomAdminDialog;
import com.evmebex.chatroom.helper.ChatRoomDialogHelper;
import com.evmebex.chatroom.util.ChatRoomDialogUtil;
import com.evmebex.chatroom.helper.ChatRoomLeaver;
import com.evmebex.chatroom.helper.ChatRoomNavigator;
import com.evmebex.chatroom.listener.FirstChargeListener;
import com.evmebex.chatroom.presenter.ChatRoomPresenter;
import com.evmebex.chatroom.service.ServiceRegistry;
import com.evmebex.chatroom.widgets.ChatRoomBigGiftShow;
import com.evmebex.chatroom.widgets.ChatRoomGiftAllSeatShow;
import com.evmebex.chatroom.widgets.ChatRoomGiftLayout;
import com.evmebex.chatroom.widgets.ChatRoomGiftNumPopup;
import com.evmebex.chatroom.widgets.ChatRoomHeadLayout;
import com.evmebex.chatroom.widgets.ChatRoomSmallGiftShow;
import com.evmebex.chatroom.widgets.GiftReceiverPopup;
import com.evmebex.chatroom.widgets.JCDHView;
import com.evmebex.chatroom.widgets.JCTXView;
import com.evmebex.chatroom.widgets.RoomMasterHeaderInfoLayout;
import com.evmebex.chatroom.widgets.SeatsLayout;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.chatroom.widgets.pendant.ChatRoomPendantView;
import com.evmebex.chatroom.zeus.SeatContainer;
import com.evmebex.chatroom.zeus.SeatsAttachable;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.fresco.AnimationListener;
import com.evmebex.fresco.FrescoInitializer;
import com.evmebex.fresco.loader.AnimPlayer;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.project.util.ViewAnimUtil;
import com.evmebex.services.AppServices;
import com.evmebex.services.SocialService;
import com.evmebex.util.IdUtil;
import com.evmebex.util.TipToast;
import com.evmebex.android.widget.EmojiTypeButton;
import com.evmebex.widgets.ScrollableLinearLayoutManager;
import com.evmebex.widgets.emoji.EmojiKeyboard;
import com.evmebex.widgets.keyboard.KeyboardUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the room view contract, the seat-action and first-charge callbacks, the message-list
 * listeners of ChatRoomDataHolder, big-gift dispatch, the gift send button, keyboard height
 * changes and emoji clicks. All of them are handled on this one activity, so the singletons that
 * hold these listeners must be pointed back at this instance. onCreate and onResume both do this.
 */
public class ChatRoomActivity extends BaseMvpActivity implements SubscribedItemOnClick, ChatRoomContract.IView,
        OnSeatActionListener, FirstChargeListener, ChatRoomDataHolder.OnMsgListener,
        ChatRoomDataHolder.OnMsgUpdateListener, BigGiftDispatcher.Listener, ChatRoomGiftLayout.OnSendClickListener,
        ChatRoomKeyBoard.KeyboardChangeListener, EmojiKeyboard.OnEmojiClickListener {

    /**
     * Counts consecutive failed loadRoomInfo attempts. onNext resets it to 0. Each delayed error
     * handler increments it after issuing another load. Once it exceeds 3 (the fourth consecutive
     * failure), the room is left and the activity finishes.
     */
    private int retryCount = 0;

    /**
     * 礼物面板首次下载完成后是否需要预加载一次
     */
    private boolean giftPending;
    protected View background4Toolbar;
    /*麦上头像的动画层*/
    protected SeatsAttachable coverFaceAnim;
    /*背景*/
    protected ImageView backgroundImage;
    /*主容器*/
    protected View container;
    protected ImageButton micButton;
    /*麦序列表*/
    protected Button applyListButton;
    protected ImageButton collapseButton;
    protected ImageButton closeButton;
    /*全频礼物*/
    private View allRoomGiftView;
    private ImageView headerImageView;
    private TextView roomNameView;
    private TextView userNameView;
    private TextView userName1View;
    private TextView giftNumView;
    private ImageView giftImageView;
    protected ChatRoomGiftLayout giftLayout;
    protected ChatRoomSmallGiftShow smallGiftShow;
    protected ChatRoomBigGiftShow bigGiftShow;
    protected ChatRoomGiftAllSeatShow allSeatGiftShow;
    protected RedPacketRainShow redPacketRainShow;
    protected EmojiKeyboard emojiKeyboard;
    /**
     * 文字聊天
     */
    protected TextView chatTextView;
    protected RecyclerView recyclerView;
    protected ChatRoomKeyBoard keyBoard;
    protected View btnSend;
    protected ViewGroup pointLayout;
    protected EditText etChat;
    protected View btnMultiMedia;
    protected ViewPager emoticonsViewPage;
    protected EmojiTypeButton emojiButtonChicken;
    protected EmojiTypeButton emojiButtonEvmebex;
    protected EmojiTypeButton emojiButtonClassic;
    /**
     * True while the soft keyboard or emoji panel has resized the message list.
     * onEmojiHeightChanged sets it and onKeyboardClosed clears it. onKeyboardClosed only restores
     * the layout when it is true, and the list's touch handler only resets the keyboard when it is
     * true.
     */
    private boolean keyboardShown;
    /**
     * 麦序
     */
    protected Button applySortButton;
    /*普通上麦*/
    protected Button applySeatButton;
    /*老板上麦*/
    protected Button applyBossSeatButton;
    /*有新消息提示*/
    protected LinearLayout newTipLayout;
    protected View fullscreenBackground;
    /**
     * Host container into which initSeatsLayout adds the seat view. Its bottom edge is also the
     * anchor for the entrance effect in onUserEnter, so it must be laid out before that effect
     * runs.
     */
    protected RelativeLayout seatsLayoutPlace;
    /*麦位*/
    protected SeatContainer seatsLayout;
    protected RoomMasterHeaderInfoLayout masterHeaderInfoLayout;
    protected TextView titleView;
    protected TextView noticeView;
    protected TextView roomIdView;
    protected TextView debugView;
    private RedPacketPendantView redPacketPendantView;
    /*入场特效*/
    private JCTXView jctxView;
    /*入场动画*/
    private JCDHView jcdhView;
    protected TextView congAiValueView;
    protected TextView reconnectingView;
    protected ChatRoomHeadLayout topRankHead1;
    protected ChatRoomHeadLayout topRankHead2;
    protected ChatRoomHeadLayout topRankHead3;
    /**
     * Local reference to the room entity. It is seeded from the intent in parseIntent and replaced
     * with the manager's copy whenever getRoomEntity, onAction or a click handler re-reads it.
     * handleRoomInfo overwrites it with each loaded room. It may be briefly stale between those
     * refreshes.
     */
    private ChatRoomEntity chatRoomEntity;
    /**
     * Entry source read from the "whereFrom" extra. It is only used as chatroomSource in the
     * "chatroom" event reported on the first successful load.
     */
    private String fromSource;
    /**
     * Read from the "isGodJumpIn" extra, default false. It is reported as "tiaodan" in the
     * first-load event.
     */
    private boolean godJumpIn;
    // 房主ID
    protected String ownerId = "0";
    /**
     * Owner's time value, written by bindRoomHeader. It is the second argument to the owner avatar
     * loader and is forwarded to the close activity. onRoomEdited falls back to server time when
     * it is empty or "0".
     */
    protected String ownerTime;
    // 房间号
    protected long roomId;
    /**
     * Scratch map for request bodies built in several onAction cases. Each case replaces it with a
     * fresh HashMap before use, so no keys carry over between actions.
     */
    protected Map requestParams;
    // 消息列表适配器
    protected ChatRoomMsgQuickAdapter msgListAdapter;
    private CommonDialog permissionDialog;
    private ChatRoomMoneyFirstChargeDialog firstChargeDialog;
    protected BigExpressionDialog bigExpressionDialog;
    private ChatRoomPendantView pendantView;
    /** 进场动画 **/
    private SimpleDraweeView loadingImage;
    /**
     * True from onResume until onStop. onUserEnter skips entrance effects while it is false.
     * checkFloatWindowPermission skips the overlay prompt and reports false at once while it is
     * false.
     */
    private boolean inForeground;
    /**
     * Set true in onCreate and cleared at the end of every handleRoomInfo. While true, a null room
     * info means the join failed. The first non-null result also resets messages, connects
     * services and reports the join event; later reloads skip all of that.
     */
    private boolean firstLoad;
    /**
     * Whether RECORD_AUDIO was granted when onCreate ran; it is not refreshed later. When the user
     * unmutes, false makes the voice service initialise the mic with initMic(true) instead of
     * calling unmute.
     */
    private boolean recordAudioGranted;
    /**
     * Broadcast receiver built lazily by createServiceReceiver and registered in onCreate. destory
     * unregisters it and nulls it, so a second createServiceReceiver call would build a new one.
     */
    private BroadcastReceiver serviceReceiver;
    /**
     * 首充活动通知
     */
    private FirstTipDialog firstTipDialog;
    /**
     * Drawable captured when the join animation starts playing. hideJoinLoading stops it; it stays
     * null if the animation never started, and then only the image is hidden.
     */
    private AnimatedDrawable2 loadingAnimation;
    /*消息列表是否停在底部*/
    private boolean autoScroll = true;
    private CommonDialog allRoomGiftDialog;
    /**
     * Observer for the latest speaking-seat computation. onSpeakingChanged disposes the previous
     * one before starting the next, so only the newest result reaches the seat layout.
     */
    DisposableObserver speakingObserver;
    /**
     * 发送红包dialog
     */
    private SendRedPacketDialogFragment redPacketDialog;
    /**
     * Anchor point for the close menu. It is computed on first show from the close button's
     * position and size, then reused, so later layout changes to the button are not picked up.
     */
    Point menuPoint;
    /**
     * Read from the "paiDanID" extra twice: in onCreate without a default (may be null) and in
     * parseIntent with "" as the default.
     */
    public String paiDanId;

    /**
     * Shows the bundled join animation over the room until the first room info arrives. The image
     * is made visible before the load and again on start, and hidden when playback stops. A failed
     * load evicts the asset from Fresco's cache so the next attempt reloads it. Any exception from
     * the loader is swallowed, leaving the room usable without the animation.
     */
    private void showJoinLoading() {
        String imageUri = SourceWapper.assets("anim_chatroom_join_loading.webp");
        try {
            if (loadingImage != null) {
                loadingImage.setVisibility(View.VISIBLE);
            }
            FrescoInitializer.load(imageUri).asAnimated().into(loadingImage, new AnimationListener() {
                @Override
                public void onAnimationStart(AnimatedDrawable2 drawable2) {
                    super.onAnimationStart(drawable2);
                    loadingAnimation = drawable2;
                    if (loadingImage != null) {
                        loadingImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationStop(AnimatedDrawable2 drawable2) {
                    super.onAnimationStop(drawable2);
                    if (loadingImage != null) {
                        loadingImage.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadFailed(String url) {
                    super.onLoadFailed(url);
                    FrescoInitializer.evict(SourceWapper.assets("anim_chatroom_join_loading.webp"));
                }
            });
        } catch (Exception e) {
        }
    }

    // 关闭加载提示
    private void hideJoinLoading() {
        // Posts to the image view's own queue so the stop and hide run on the UI thread after any
        // pending layout pass, even when called from a network callback.
        loadingImage.post(() -> {
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
            if (loadingImage != null) {
                loadingImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Delegates to newPresenter so a subclass can supply a different ChatRoomContract.Presenter
     * without overriding the base activity hook.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Only records the "送礼" analytics event, and only when the room title is known. The gift
     * request itself is sent through giftPanelListener.
     */
    @Override
    public void onSendClick(View view, ChatRoomUserEntity mChatRoom) {
        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null && !StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())) {
            new EventTracker().event("roomoperation")
                    .put("chatroomType", ChatRoomManager.getInstance().getRoomType())
                    .put("chatroomID", ChatRoomManager.getInstance().getRoomId())
                    .put("chatroomName", ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                    .put("roomObjectID", mChatRoom.getId())
                    .put("roomObjectName", mChatRoom.getNickname())
                    .put("roomoperation", "送礼")
                    .report();
        }
    }

    @Override
    public void onGiftMenuClick(long roomId, int type) {
    }

    private CommonDialog otherPlatformDialog;

    /**
     * Order, match and gift-menu callbacks from the contract do nothing in this class.
     */
    @Override
    public void onOrderChanged(ChatRoomOrderChanged chatroomcOrderBean) {
    }

    @Override
    public void onOrderCancelled(ChatRoomOrderChanged chatroomcOrderBean) {
    }

    @Override
    public void onMatchSuccess(ChatRoom4MatchQSCGBean mChatRoom4MatchQSCG) {
    }

    @Override
    public void onMatchUserSelected(MatchUserSelectInfo mUserSelectInfo) {
    }

    @Override
    public void onMatchCancelled() {

    }

    /**
     * Shows the room-wide gift banner. The banner views are looked up the first time only, and the
     * same views are reused for each later gift. If the layout does not contain the banner, the
     * lookup is repeated on each call and nothing is shown.
     */
    @Override
    public void onAllRoomGift(ChatRoomAllRoomShowGiftBean bean) {
        if (bean != null) {
            if (allRoomGiftView == null) {
                allRoomGiftView = findViewById(R.id.layoutAllRoomShowGift);
                headerImageView = (ImageView) findViewById(R.id.ivHeaderOfGiftAllRoomShow);
                roomNameView = (TextView) findViewById(R.id.tvRoomNameOfGiftAllRoomShow);
                userNameView = (TextView) findViewById(R.id.tvUserNameOfGiftAllRoomShow);
                userName1View = (TextView) findViewById(R.id.tvUserName1OfGiftAllRoomShow);
                giftNumView = (TextView) findViewById(R.id.tvNumOfGiftAllRoomShow);
                giftImageView = (ImageView) findViewById(R.id.ivGiftOfGiftAllRoomShow);
            }
            if (allRoomGiftView != null) {
                // The click listener is replaced on every banner, so it always refers to the
                // latest bean. Tapping a banner for the room the user is already in does nothing;
                // for any other room it reports "fulljump" and asks before switching.
                allRoomGiftView.setOnClickListener(v -> {
                    if (bean.getGiftRoomID() != ChatRoomManager.getInstance().getRoomId()) {
                        new EventTracker().event("fulljump")
                                .put("chatroomID", String.valueOf(bean.getGiftRoomID()))
                                .put("chatroomName", bean.getGiftRoomName())
                                .report();
                        showJumpRoomDialog(bean);
                    }
                });
                ImageLoader.getInstance().loadAvatar(headerImageView, String.valueOf(bean.getSenderID()), "");
                roomNameView.setText(StringUtils.isEmptyOrNullStr(bean.getGiftRoomName()) ? "" : bean.getGiftRoomName());
                userNameView.setText(StringUtils.isEmptyOrNullStr(bean.getSenderName()) ? "" : bean.getSenderName());
                userName1View.setText(StringUtils.isEmptyOrNullStr(bean.getReceiverName()) ? "" : bean.getReceiverName());

                GiftFileCache.loadGiftImage(giftImageView, bean.getGiftID());
                // A combo of zero or less is shown as "0" instead of the raw value.
                giftNumView.setText(bean.getCombo() > 0 ? ValueOf.toString(bean.getCombo()) : "0");
                // Passes a 500 ms and a 3000 ms duration to ViewAnimUtil.showTemporarily, which
                // shows the banner and then takes it away again.
                ViewAnimUtil.showTemporarily(this, allRoomGiftView, 500, 3 * 1000);
            }
        }
    }

    /**
     * Only acts when the flag is true. It prefers the server's message and falls back to the
     * generic cannot-speak string when the message is empty.
     */
    @Override
    public void onSpeakForbidden(boolean is, String msg) {
        if (is) {
            ToastUtil.showLong(StringUtils.isEmptyOrNullStr(msg) ? getString(R.string.chat_room_error_cannot_speak) : msg);
        }
    }

    /**
     * The dialog is built once, from the first bean whose current room id is non-zero and differs
     * from this room. Later calls only show that same dialog again if it is hidden, even if the
     * new bean names another room. Confirming leaves this room and enters the other one with
     * source "其他".
     */
    @Override
    public void onOtherPlatformJoinIn(ChatRoomOtherPlatformJoinIn bean) {
        if (otherPlatformDialog == null) {
            if (bean != null && bean.getCurrentRoomID() != 0 && ChatRoomManager.getInstance().getRoomId() != bean.getCurrentRoomID()) {
                otherPlatformDialog = new CommonDialog.Builder(getContext())
                        .setTitle(ResUtil.getString(R.string.a_0112))
                        .setContent(ResUtil.getString(R.string.chat_room_other_platfrom_join_in))
                        .setPositiveButton(ResUtil.getString(R.string.a_0173), v -> {
                            if (otherPlatformDialog != null) {
                                otherPlatformDialog.dismiss();
                            }
                            ChatRoomLeaver.leaveRoom();
                            ChatRoomEntity mChatRoom = new ChatRoomEntity();
                            mChatRoom.setId(bean.getCurrentRoomID());
                            mChatRoom.setTemplate(bean.getCurrentRoomTemplate());
                            ChatRoomNavigator.enterRoom(AppMaster.getInstance().getAppContext(), mChatRoom, "其他");
                        }).show();
            }
        } else {
            if (!otherPlatformDialog.isDialogShowing()) {
                otherPlatformDialog.showDialog();
            }
        }
    }

    /**
     * Kicked or forced out: the room is left before finish so the manager state is cleared even if
     * finishing is delayed.
     */
    @Override
    public void onKickedOut(String msg) {
        ToastUtil.showLong(StringUtils.isEmptyOrNullStr(msg) ? getString(R.string.chat_room_kick_out) : msg);
        leaveRoom();
        finish();
    }

    @Override
    public void onForceLeave(String s) {
        ToastUtil.showLong(s);
        leaveRoom();
        finish();
    }

    /**
     * 房间超时关闭
     *
     * @param mChatRoomCloseReminderBean
     */
    @Override
    public void onRoomCloseReminder(ChatRoomCloseReminderBean mChatRoomCloseReminderBean) {
        // Opens the close screen only when the manager still has a current activity. It passes the
        // reminder, the owner id and time from bindRoomHeader, and the room's t value ("" when
        // room info is missing). The room is left and the activity finishes in either case.
        if (ChatRoomManager.getInstance().getCurrentActivity() != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            ChatRoomInfo mChatRoomInfo = getRoomInfo();
            String chatRoomTime = "";
            if (mChatRoomInfo != null) {
                if (mChatRoomInfo.getRoom() != null) {
                    chatRoomTime = mChatRoomInfo.getRoom().getT();
                }
            }
            intent.setClass(getContext(), ChatRoomCloseActivity.class);
            bundle.putParcelable("chatRoomEntity", mChatRoomCloseReminderBean);
            bundle.putString("userId", ownerId);
            bundle.putString("userTime", ownerTime);
            bundle.putString("chatRoomTime", chatRoomTime);
            intent.putExtras(bundle);
            startActivity(intent);
            this.overridePendingTransition(R.anim.picture_up_in, 0);
        }
        leaveRoom();
        dismissProgress();
        finish();
    }

    /**
     * Hides the reconnecting banner and reloads full room info, so seats, roles and counts missed
     * during the outage are refreshed.
     */
    @Override
    public void onReconnected() {
        if (reconnectingView != null) {
            reconnectingView.setVisibility(View.GONE);
        }
        loadRoomInfo();
    }

    @Override
    public void onReconnecting() {
        if (reconnectingView != null) {
            reconnectingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUserEnter(ChatRoomIntoOutBean mChatRoomIntoOutBean) {
        // Entrance effects play only in the foreground and only when the event carries one. Styles
        // 1, 2, 3 and 5 go to jctxView, attached at the bottom of the seat area. Any other style,
        // for example 4, goes to jcdhView.
        if (mChatRoomIntoOutBean != null && mChatRoomIntoOutBean.getJinChangTeXiao() != null) {
            if (inForeground) {
                if (mChatRoomIntoOutBean.getJinChangTeXiao().getStyle() == 1 ||
                        mChatRoomIntoOutBean.getJinChangTeXiao().getStyle() == 2 ||
                        mChatRoomIntoOutBean.getJinChangTeXiao().getStyle() == 3 ||
                        mChatRoomIntoOutBean.getJinChangTeXiao().getStyle() == 5) {
                    jctxView.attach(seatsLayoutPlace.getBottom());
                    jctxView.vipEnter(mChatRoomIntoOutBean);
                } else {
                    jcdhView.vipEnterJCDH(mChatRoomIntoOutBean);
                }
            }
        }
    }

    @Override
    public void onApplySeatRejected(ChatRoomRejectedBean chatRoomRejectedBean) {
        // Clears the queued state first, so updateSeatButtons(false) below takes its not-queuing
        // branch and shows the apply buttons again according to the open flags.
        ChatRoomManager.getInstance().setInQueue(false, null);
        if (chatRoomRejectedBean != null) {
            if (!StringUtils.isEmptyOrNullStr(chatRoomRejectedBean.getDesc())) {
                ToastUtil.showLong(chatRoomRejectedBean.getDesc());
            } else {
                ToastUtil.showLong(getString(R.string.chat_room_apply_seat_be_rejected));
            }
        } else {
            ToastUtil.showLong(getString(R.string.chat_room_apply_seat_be_rejected));
        }
        updateSeatButtons(false);
    }

    @Override
    public void onSeatOpenStateChanged(boolean bossSeatOpen, boolean normalSeatOpen) {
        // Stores both open flags before refreshing, because updateSeatButtons reads them back from
        // the manager.
        ChatRoomManager.getInstance().setBossSeatOpen(bossSeatOpen);
        ChatRoomManager.getInstance().setNormalSeatOpen(normalSeatOpen);
        refreshSeatButtons();
    }

    @Override
    public void refreshApplyList() {
        // Role 2 and compere users fetch the whole apply list. Everyone else fetches only their
        // own queue number; the result arrives in onApplyListCountChanged or onQueueNumber. roomId
        // is refreshed from room info first so the request targets the loaded room.
        if (getPresenter() != null) {
            if (getRoomInfo() != null && getRoomInfo().getRoom() != null) {
                roomId = getRoomInfo().getRoom().getId();
            }
            if (ChatRoomManager.getInstance().getRole() == 2 ||
                    ChatRoomManager.getInstance().isCompere()) {
                ((ChatRoomContract.Presenter) getPresenter()).getApplyList(roomId);
            } else {
                ((ChatRoomContract.Presenter) getPresenter()).getMyQueueNumber(roomId);
            }
        }
    }

    /**
     * 房间名称等信息变更
     *
     * @param mChatRoomEntity
     */
    @Override
    public void onRoomInfoChanged(ChatRoomEntity mChatRoomEntity) {
        // Ignores null entities and id 0. Title, t and tag are copied onto the shared room object
        // rather than replacing it, so other fields such as seats and owner stay as loaded.
        if (mChatRoomEntity != null && mChatRoomEntity.getId() != 0) {
            if (getRoomInfo() != null && getRoomInfo().getRoom() != null) {
                getRoomInfo().getRoom().setTitle(mChatRoomEntity.getTitle());
                getRoomInfo().getRoom().setT(mChatRoomEntity.getT());
                getRoomInfo().getRoom().setTag(mChatRoomEntity.getTag());
            }
            if (titleView != null) {
                titleView.setText(mChatRoomEntity.getTitle() == null ? "" : mChatRoomEntity.getTitle());
            }
        }
    }

    @Override
    public void onSeatLockChanged(boolean state) {
        // Forwards the lock state as the onSeat flag of updateSeatButtons. A true value hides both
        // apply buttons.
        updateSeatButtons(state);
    }

    /**
     * 管理员可见的麦序列表数量
     *
     * @param size
     */
    @Override
    public void onApplyListCountChanged(int size) {

        // Only role 2 and compere users see the apply-list button. A positive count is shown as
        // the number on the small circle background; zero shows the label on the translucent round
        // background. For example, 3 pending users shows "3".
        if (ChatRoomManager.getInstance().getRole() == 2 ||
                ChatRoomManager.getInstance().isCompere()) {
            if (applyListButton != null) {
                showApplyListButton();
                if (size > 0) {
                    applyListButton.setText(ValueOf.toString(size));
                    applyListButton.setBackgroundResource(R.drawable.chatroom_bg_circle_round_small_btn);
                } else {
                    applyListButton.setText(R.string.chat_room_mic_list);
                    applyListButton.setBackgroundResource(R.drawable.round_corner_white_20px_trans_0_8);
                }
            }
            if (applySortButton != null) {
                // With seats enabled (the default here), admins never see the sort button from
                // this path.
                if (isSeatsEnabled()) {
                    applySortButton.setVisibility(View.GONE);
                }
            }
        } else {
            if (applyListButton != null) {
                applyListButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hooks a subclass can override to turn seats, the mic or queue applications off. Here the
     * first two return true and the third follows the manager's queue-disabled flag.
     */
    protected boolean isSeatsEnabled() {
        return true;
    }

    protected boolean isMicEnabled() {
        return true;
    }

    protected boolean canApplySeat() {
        return !ChatRoomManager.getInstance().isQueueDisabled();
    }

    @Override
    public void onQueueNumber(MeInQueueNumber number) {
        // Null results are ignored entirely. A positive number is shown on the sort button and
        // marks the user as queued, unless the mic is disabled, in which case the queue is cleared
        // anyway. Zero or below clears the queue.
        if (number != null) {
            if (number.getNumber() > 0) {
                if (applySortButton != null) {
                    applySortButton.setText(ValueOf.toString(number.getNumber()));
                }
                if (!isMicEnabled()) {
                    ChatRoomManager.getInstance().setInQueue(false, null);
                } else {
                    ChatRoomManager.getInstance().setInQueue(true, number);
                }
            } else {
                ChatRoomManager.getInstance().setInQueue(false, null);
            }
            updateSeatButtons(false);
        }
    }

    /**
     * Needs a presenter and a loaded room. It re-reads roomId from room info before asking for
     * this user's queue position.
     */
    private void refreshMyQueueNumber() {
        if (getPresenter() != null && getRoomInfo() != null && getRoomInfo().getRoom() != null) {
            roomId = getRoomInfo().getRoom().getId();
            ((ChatRoomContract.Presenter) getPresenter()).getMyQueueNumber(roomId);
        }
    }

    private void refreshSeatButtons() {
        // Derives the flag from the manager's own seat state, unlike callers that pass a lock
        // state or a fixed false.
        boolean onSeat = ChatRoomManager.getInstance().isOnSeat();
        updateSeatButtons(onSeat);
    }

    /**
     * 根据上麦/排麦状态切换底部按钮
     */
    protected void updateSeatButtons(boolean onSeat) {
        // Three exclusive states decide the bottom buttons: on a seat, queuing, or neither. After
        // that, the apply-list button is shown for role 2 and compere users and hidden for
        // everyone else.
        if (onSeat) {
            // Being on a seat ends any queue entry, so queue state is cleared before the buttons
            // are chosen.
            ChatRoomManager.getInstance().setInQueue(false, null);
            if (applySeatButton != null) {
                applySeatButton.setVisibility(View.GONE);
            }
            if (applyBossSeatButton != null) {
                applyBossSeatButton.setVisibility(View.GONE);
            }
            if (applySortButton != null) {
                if (ChatRoomManager.getInstance().isQueueDisabled() || ChatRoomManager.getInstance().isUserOnSeat(UserSession.getUserId())) {
                    applySortButton.setVisibility(View.GONE);
                } else {
                    Seat seat = ChatRoomManager.getInstance().getSeatByUserId(UserSession.getUserId());
                    // The sort button stays visible only when a target seat type has been set
                    // (non-zero) and the user either has no seat or sits on a different type.
                    // Example: target 2 and the user on a type-1 seat leads to visible. Target 0
                    // leads to hidden.
                    boolean hideApplySort = !(ChatRoomManager.getInstance().getTargetSeatType() != 0 && (seat == null || ChatRoomManager.getInstance().getTargetSeatType() != seat.getType()));
                    if (hideApplySort) {
                        applySortButton.setVisibility(View.GONE);
                    } else {
                        applySortButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if (ChatRoomManager.getInstance().isQueuing()) {
                if (applySeatButton != null) {
                    applySeatButton.setVisibility(View.GONE);
                }
                if (applyBossSeatButton != null) {
                    applyBossSeatButton.setVisibility(View.GONE);
                }
                if (applySortButton != null) {
                    // This branch only ever shows the sort button. If queue applications are
                    // disabled, it is left in whatever state it already had.
                    if (canApplySeat()) {
                        applySortButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (applySeatButton != null) {
                    // Each apply button is shown only if the user is not seated and the matching
                    // seat class is open.
                    if (ChatRoomManager.getInstance().isOnSeat()
                            || !ChatRoomManager.getInstance().isNormalSeatOpen()) {
                        applySeatButton.setVisibility(View.GONE);
                    } else {
                        applySeatButton.setVisibility(View.VISIBLE);

                    }
                }
                if (applyBossSeatButton != null) {
                    if (ChatRoomManager.getInstance().isOnSeat()
                            || !ChatRoomManager.getInstance().isBossSeatOpen()) {
                        applyBossSeatButton.setVisibility(View.GONE);
                    } else {
                        applyBossSeatButton.setVisibility(View.VISIBLE);

                    }
                }
                if (applySortButton != null) {
                    applySortButton.setVisibility(View.GONE);
                }
            }

        }
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().isCompere()) {
            showApplyListButton();
        } else {
            if (applyListButton != null) {
                applyListButton.setVisibility(View.GONE);
            }
        }
    }

    private void loadBackground() {
        // The default drawable serves both as the placeholder for a remote background and as the
        // fallback when the room has no background URL.
        int bgId = R.drawable.bg_chatroom_background_default;
        if (getRoomEntity() != null && !StringUtils.isEmptyOrNullStr(getRoomEntity().getBackground())) {
            ImageLoader.getInstance().load(getRoomEntity().getBackground(), backgroundImage, bgId);
        } else {
            backgroundImage.setImageResource(bgId);
        }
    }

    @Override
    public void onRoomHeaderChanged() {
        if (getRoomInfo() != null && getRoomInfo().getRoom() != null) {
            if (getRoomInfo().getRoom().getOwner() != null) {
                if (masterHeaderInfoLayout != null) {
                    masterHeaderInfoLayout.name(getRoomInfo().getRoom().getOwner().getNickname());
                }
            }
            if (congAiValueView != null) {
                // A missing or empty value is shown as "0" in the formatted string.
                String congAiZhi = ResUtil.getString(R.string.a_1000002, new Object[]{!StringUtils.isEmptyOrNullStr(getRoomInfo().getRoom().getCongAiZhi()) ? getRoomInfo().getRoom().getCongAiZhi() : "0"});
                congAiValueView.setText(congAiZhi);
            }
        }

        // 加载前三
        updateTopRank();
    }

    @Override
    public void onSpeakingChanged() {
        // Any computation still in flight is disposed so a slower, older result cannot overwrite a
        // newer one.
        if (speakingObserver != null && !speakingObserver.isDisposed()) {
            speakingObserver.dispose();
        }
        // Runs the scan through RxUtils.computation. getDefault supplies an empty list and onNext
        // hands the result to the seat layout.
        speakingObserver = RxUtils.computation(this, new RxUtils.RxSimpleTask() {
            @Override
            public Object doSth(Object[] param) {
                return computeSpeakingSeats(param);
            }

            @Override
            public Object getDefault() {
                return emptySpeakingSeats();
            }

            @Override
            public void onNext(Object object) {
                notifySpeakingSeats((List) object);
            }

            public List<String> computeSpeakingSeats(Object... objects) {
                List<String> speakSeats = new ArrayList<>();
                long time;
                // The speaking map goes from user id to the time that user was last heard. Entries
                // older than 2000 ms are removed from the shared map; the rest are turned into
                // seat ids. Example: now = 10000, last = 7500 gives 2500, which is removed; last =
                // 9000 gives 1000, whose seat id is kept.
                for (Map.Entry<String, Long> speaking : ChatRoomManager.getInstance().getSpeakingMap().entrySet()) {
                    Long time1 = speaking.getValue();
                    if (time1 != null) {
                        time = DateUtil.getCurrentTimeMillis() - time1;
                        // 超过2秒未说话则移除
                        if (time > 2 * 1000) {
                            ChatRoomManager.getInstance().getSpeakingMap().remove(speaking.getKey());
                        } else {
                            Seat seat = ChatRoomManager.getInstance().getSeatByUserId(speaking.getKey());
                            // Users who are heard but hold no seat, or whose seat has no id, add
                            // nothing to the list.
                            if (seat != null && !StringUtils.isEmptyOrNullStr(seat.getId())) {
                                speakSeats.add(seat.getId());
                            }
                        }
                    }
                }
                return speakSeats;
            }

            public List<String> emptySpeakingSeats() {
                return new ArrayList<>();
            }

            public void notifySpeakingSeats(List<String> seatIds) {
                if (seatsLayout != null) {
                    seatsLayout.notifySpeaking(seatIds);
                }
            }
        });
    }

    @Override
    public void onRoleChanged(String s, int size) {
        // Only role changes for the signed-in user matter. Roles 2 and 3 get a toast, and the
        // apply-list button is shown for role 2 or compere. Any other role hides the button,
        // closes the member-administration screen if it is open, and shows a toast.
        if (applyListButton != null && s != null && s.equals(UserSession.getUserId())) {
            if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().getRole() == 3) {
                if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().isCompere()) {
                    showApplyListButton();
                }
                TipToast.make(getContext(),
                        R.drawable.icon_chatroom_bombbox_mai,
                        R.string.chat_room_set_to_compere,
                        Color.parseColor("#FF7579F8")
                )
                        .show();
            } else {
                applyListButton.setVisibility(View.GONE);
                AppManager.getAppManager().finishActivity(AdministrationMemberActivity.class);
                ToastUtil.showShort(AppMaster.getInstance().getAppContext(), getString(R.string.a_1000095));
            }
        }
    }

    /**
     * 收到上下麦通知
     *
     * @param action
     * @param publish
     */
    @Override
    public void onSeatChange(int action, ChatRoomChangeWheatBean publish) {
        // The mic button is refreshed for every action, since the user's own seat may have
        // changed. Actions 2 and 5 then clear the speaking ring of the seat named in the push.
        // Action 2 also requires a non-empty seat id.
        updateMicButton();
        switch (action) {
            case 2:
                if (!StringUtils.isEmptyOrNullStr(publish.getSeatId()) && ChatRoomManager.getInstance().getSeatMap() != null) {
                    Seat otherSeat = ChatRoomManager.getInstance().getSeatMap().get(publish.getSeatId());
                    if (seatsLayout != null && otherSeat != null) {
                        seatsLayout.notifySpeaking(otherSeat, false);
                    }
                }
                break;
            case 5:
                if (ChatRoomManager.getInstance().getSeatMap() != null) {
                    Seat otherSeat = ChatRoomManager.getInstance().getSeatMap().get(publish.getSeatId());
                    if (seatsLayout != null && otherSeat != null) {
                        seatsLayout.notifySpeaking(otherSeat, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The argument is not used. The count is read from the shared room info, which is expected to
     * have been updated already.
     */
    @Override
    public void onOnlineCountChanged(String actionRule) {
        if (getRoomInfo() != null && getRoomInfo().getRoom() != null) {
            if (masterHeaderInfoLayout != null) {
                // 在线人数
                masterHeaderInfoLayout.num(getRoomInfo().getRoom().getOnlineCount());
            }
        }
    }

    private void subscribeSyncData() {
        // Subscribes to sync type 1 for this activity. Subscribe, error and completion events are
        // ignored; only onNext does any work.
        SyncDataApi.getInstance().syncData(1, this, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object data) {
                handleSyncData((ChatRoomSyncData) data);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // A buy_first value of 3 with a non-empty URL opens the first-charge tip dialog. The
            // three alert strings are stored under the 720, 1080 and 1920 preference keys only
            // when non-empty. buy_first itself is always stored.
            public void handleSyncData(ChatRoomSyncData data) {
                if (data != null) {
                    String dialogUrl = data.getBuy_first_url();
                    int buyFirst = ValueOf.toInt(data.getBuy_first());
                    switch (buyFirst) {
                        case 3:
                            if (!StringUtils.isEmptyOrNullStr(dialogUrl)) {
                                firstTipDialog = new FirstTipDialog();
                                firstTipDialog.setImageUrl(dialogUrl);
                                firstTipDialog.show(getSupportFragmentManager(), "firstTipDialog");
                            }
                            break;
                        default:
                            break;
                    }
                    String alert_720 = data.getAndroid_620();
                    String alert_1080 = data.getAndroid_930();
                    String alert_1920 = data.getAndroid_1240();
                    if (!StringUtils.isEmptyOrNullStr(alert_720)) {
                        PreferenceUtil.put(ChatRoomActivity.this, "android_alert_720", alert_720);
                    }
                    if (!StringUtils.isEmptyOrNullStr(alert_1080)) {
                        PreferenceUtil.put(ChatRoomActivity.this, "android_alert_1080", alert_1080);
                    }
                    if (!StringUtils.isEmptyOrNullStr(alert_1920)) {
                        PreferenceUtil.put(ChatRoomActivity.this, "android_alert_1920", alert_1920);
                    }
                    PreferenceUtil.put(ChatRoomActivity.this, "buy_first", buyFirst);
                    RedPackage packageInfo = data.getMoney_detail();
                    // A red packet with use_type "1" is turned into a placeholder gift entity for
                    // the gift cache. It has gid -1, status 3, the packet's name, text and icon,
                    // and the current time as update_time. Any other value clears the placeholder.
                    if (packageInfo != null && !StringUtils.isEmptyOrNullStr(packageInfo.getUse_type()) && packageInfo.getUse_type().equals("1")) {
                        GiftEntity giftEntity = new GiftEntity();
                        giftEntity.setGid(-1);
                        giftEntity.setName(packageInfo.getHb_name());
                        giftEntity.setGl_text(packageInfo.getHb_txt());
                        giftEntity.setTbl_https(packageInfo.getHb_icon());
                        giftEntity.setSl_https(packageInfo.getHb_icon());
                        giftEntity.setGift_status(3);
                        giftEntity.setUpdate_time(ValueOf.toString(System.currentTimeMillis()));
                        GiftFileCache.getInstance().setRedPacketGift(giftEntity);
                    } else {
                        GiftFileCache.getInstance().setRedPacketGift((GiftEntity) null);
                    }
                }
            }
        });
    }

    /**
     * Empty hook called after every successful handleRoomInfo, once the header, seats and pendants
     * have been bound.
     */
    protected void onRoomInfoLoaded() {

    }

    public void loadRoomInfo() {
        // Does nothing until a room entity is known. The first-join flag is only set when the
        // manager holds no room info at all.
        if (chatRoomEntity != null) {
            if (getRoomInfo() == null) {
                ChatRoomManager.getInstance().setFirstJoin(true);
            }
            ChatRoomApi.getInstance().loadRoomInfo(this, UserSession.getUserId(), roomId, new Observer() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object mChatRoomInfo) {
                    retryCount = 0;
                    handleRoomInfo((ChatRoomInfo) mChatRoomInfo);
                }

                @Override
                public void onError(Throwable e) {
                    // Each failure waits 10 seconds and, unless the activity is finishing, tries
                    // again. On the fourth consecutive failure an ApiException's message is shown
                    // when present (otherwise the reconnect string), and the room is left and
                    // closed.
                    getHandler().postDelayed(() -> {
                        if (isFinishing()) {
                            return;
                        }
                        loadRoomInfo(); // 进入房间重连
                        retryCount++;
                        if (retryCount > 3) {
                            if (e != null && e instanceof ApiException) {
                                String msg = ((ApiException) e).getErrorMsg();
                                ToastUtil.showLong(StringUtils.isEmptyOrNullStr(msg) ? ResUtil.getString(R.string.chat_room_error_net_error_reconnect) : msg);
                            } else {
                                ToastUtil.showLong(R.string.chat_room_error_net_error_reconnect);
                            }
                            leaveRoom();
                            finish();
                        }
                    }, 10 * 1000);
                }

                @Override
                public void onComplete() {
                    // Refreshes the mic button when the stream completes, after the new seats are
                    // stored.
                    updateMicButton();
                }

                public void handleRoomInfo(ChatRoomInfo mChatRoomInfo) {
                    // A null result on the first load means the join failed. showJoinError(null)
                    // shows the generic join error and the activity closes. After the first load,
                    // a null result passes through and is stored as room info.
                    if (mChatRoomInfo == null && firstLoad) {
                        // 传入null显示加入房间失败
                        showJoinError(null);
                        finish();
                        return;
                    }
                    // 关闭加载提示
                    hideJoinLoading();
                    if (mChatRoomInfo != null) {
                        ChatRoomActivity.this.chatRoomEntity = mChatRoomInfo.getRoom();
                        // Seats are stored before onSeatsChanged and refreshSeatButtons run,
                        // because both read them back from the manager.
                        ChatRoomManager.getInstance().setSeats(mChatRoomInfo.getSeats());
                        onRoomInfoChanged(mChatRoomInfo.getRoom());
                    }
                    ChatRoomManager.getInstance().setRoomInfo(mChatRoomInfo);
                    loadBackground();
                    onSeatsChanged();
                    refreshSeatButtons();
                    updateSubscribeButton();
                    bindRoomHeader();
                    if (getRoomInfo() != null) {
                        pendantView.bindData(getRoomInfo().getPendants());
                    }
                    onRoomInfoLoaded();
                    updateTopRank();
                    // Only the first load resets the message list, connects the background
                    // services and reports the "chatroom" join event. Later reloads, such as those
                    // on resume and reconnect, skip this.
                    if (firstLoad) {
                        resetMessages();
                        ServiceRegistry.getInstance().connect(AppMaster.getInstance().getAppContext());
                        if (chatRoomEntity != null && chatRoomEntity.getOwner() != null) {
                            new EventTracker().event("chatroom")
                                    .put("chatroomType", ChatRoomManager.getInstance().getRoomType())
                                    .put("chatroomSource", fromSource)
                                    .put("chatroomID", chatRoomEntity.getId())
                                    .put("chatroomName", chatRoomEntity.getTitle())
                                    .put("ownerID", chatRoomEntity.getOwner().getId())
                                    .put("ownerName", chatRoomEntity.getOwner().getNickname())
                                    .put("tiaodan", godJumpIn)
                                    .report();
                        }
                    }
                    firstLoad = false;
                }
            });
        }
    }

    @Override
    public void onSeatEmoji(String targetId, ChatRoomMsgBean chatMsgBean) {
        // Finds the overlay cell at the same index as the target's seat. The overlay is attached
        // to the seat layout before playback so it lines up with that seat. The emoji content is
        // the animation URL.
        if (!StringUtils.isEmptyOrNullStr(targetId)) {
            Seat seat = ChatRoomManager.getInstance().getSeatByUserId(targetId);
            int index = ChatRoomManager.getInstance().indexOfSeat(seat);
            SimpleDraweeView view = (SimpleDraweeView) coverFaceAnim.findView(index);
            if (view != null) {
                coverFaceAnim.attach(seatsLayout);
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                playSeatEmoji(chatMsgBean.getContent(), view);

            }
        }
    }

    /**
     * 麦位更新
     */
    @Override
    public void onSeatsChanged() {
        if (seatsLayout != null) {
            // Rebinds all seats from the manager's current data.
            seatsLayout.notifyDataChanged();
        }
    }

    @Override
    public void onChangeSeatSuccess(Publish publish) {
        LogUtils.d("changeSeatSuccess" + " publish:" + publish);
    }

    @Override
    public void onChangeSeatResult(InfoCaller returns) {
        // Only shows a tip when the server sends a message; the seat layout itself is updated by
        // later seat pushes.
        if (!StringUtils.isEmptyOrNullStr(returns.getErrorMsg())) {
            TipToast.make(getContext(), ResUtil.getDrawable(R.drawable.chatroom_icon_mai_n), returns.getErrorMsg(), ResUtil.getColor(R.color.color_7579F8)).show();
        }
    }

    @Override
    public void onChangeSeatError(ApiException e) {
        if (e != null) {
            ToastUtil.showLong(StringUtils.isEmptyOrNullStr(e.getErrorMsg()) ? getString(R.string.chat_room_error_change_seat) : e.getErrorMsg());
        }
    }

    @Override
    public void onApplySeatResult(InfoCaller returns) {
        if (!StringUtils.isEmptyOrNullStr(returns.getErrorMsg())) {
            TipToast.make(getContext(), ResUtil.getDrawable(R.drawable.chatroom_icon_mai_n), returns.getErrorMsg(), ResUtil.getColor(R.color.color_7579F8)).show();
        }
        // Error code 0 means the application went through, so the queue position is fetched to
        // update the sort button.
        if (returns.getErrorCode() == 0) {
            refreshMyQueueNumber();
        }

    }

    @Override
    public void onApplySeatSuccess(Publish publish) {
    }

    @Override
    public void onApplySeatError(ApiException e) {
        ToastUtil.showLong(e != null && !StringUtils.isEmptyOrNullStr(e.getErrorMsg()) ? e.getErrorMsg() : getString(R.string.chat_room_error_apply_seat));
    }

    @Override
    public void onMsgInserted(int positionStart, ChatRoomListMsgBean msg) {
        // With autoScroll on, each new message scrolls the list. Otherwise only messages of type 2
        // show the new-message tip, and other types arrive silently.
        if (msgListAdapter != null) {
            msgListAdapter.notifyItemInserted(positionStart);
        }
        if (autoScroll) {
            scrollToBottom();
        } else {
            /*不在底部时提示新消息*/
            if (msg != null && msg.getMsgType() == 2) {
                newTipLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onMsgListRefresh(ChatRoomListMsgBean msg) {
        // The adapter is only given the fresh list when the user is at the bottom. When they have
        // scrolled up, the data is left alone and only the tip may appear.
        if (autoScroll) {
            if (msgListAdapter != null) {
                msgListAdapter.setNewData(ChatRoomDataHolder.getInstance().getMessages());
            }
            scrollToBottom();
        } else {
            /*不在底部时提示新消息*/
            if (msg != null && msg.getMsgType() == 2) {
                newTipLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyQueue() {
        // Enforces a 3000 ms gap after the last seat change. Example: a change at 10000 and a tap
        // at 12000 give 2000 < 3000, so the tap is dropped. The toast appears only for seated
        // users. Unlike changeSeat, this does not record a new change time.
        if (DateUtil.getCurrentTimeMillis() - ChatRoomManager.getInstance().getLastChangeSeatTime()
                < 3 * 1000) {
            if (ChatRoomManager.getInstance().isOnSeat()) {
                ToastUtil.showShort(this, R.string.chat_room_error_change_seat_later);
            }
        } else if (getPresenter() != null) {
            ((ChatRoomContract.Presenter) getPresenter()).applyQueue(roomId);
        }
    }

    @Override
    public void onMsgListChanged(List<ChatRoomListMsgBean> msgList, ChatRoomListMsgBean msg) {
        // Replaces the whole list, then follows the same scroll-or-tip rule as onMsgInserted.
        if (msgListAdapter != null) {
            msgListAdapter.setNewData(msgList);
        }
        if (autoScroll) {
            scrollToBottom();
        } else {
            /*不在底部时提示新消息*/
            if (msg != null && msg.getMsgType() == 2) {
                newTipLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onMsgItemChanged(int positionStart, String payLoad) {
        if (msgListAdapter != null) {
            // Passes the payload so the adapter can do a partial rebind of that row.
            msgListAdapter.notifyItemChanged(positionStart, payLoad);
        }
    }

    protected void showApplyListButton() {
        if (applyListButton != null) {
            applyListButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据麦位、录音权限和静音状态更新麦克风按钮
     */
    private void updateMicButton() {
        // Needs a signed-in user. A seated user with audio permission gets a mute or unmute icon
        // that matches the seat's sound-off flag, and local audio is turned on or off to match.
        // Without permission the disabled icon is shown and the tag is left as it was. Users
        // without a seat have local audio turned off and the button hidden. RemoteExceptions from
        // the voice service are ignored.
        if (micButton != null && !StringUtils.isEmptyOrNullStr(UserSession.getUserId())) {
            Seat seat = ChatRoomManager.getInstance().getSeatByUserId(UserSession.getUserId());
            if (seat != null) {
                // The "mute" and "unmute" tags set below decide what the next tap on the button does.
                if (PermissionChecker.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PermissionChecker.PERMISSION_GRANTED) {
                    boolean soundOff = seat.getUser() != null && seat.getUser().isSoundOff();
                    if (soundOff) {
                        micButton.setVisibility(View.VISIBLE);
                        micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_mute);
                        micButton.setTag("mute");
                        if (ServiceRegistry.getInstance().getVoiceService() != null) {
                            try {
                                ServiceRegistry.getInstance().getVoiceService().setLocalAudioEnabled(false);
                            } catch (RemoteException e) {
                            }
                        }
                    } else {
                        micButton.setVisibility(View.VISIBLE);
                        micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_unmute);
                        micButton.setTag("unmute");
                        if (ServiceRegistry.getInstance().getVoiceService() != null) {
                            try {
                                ServiceRegistry.getInstance().getVoiceService().setLocalAudioEnabled(true);
                            } catch (RemoteException e) {
                            }
                        }
                    }
                } else {
                    micButton.setVisibility(View.VISIBLE);
                    micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_disabled);
                }
            } else {
                if (ServiceRegistry.getInstance().getVoiceService() != null) {
                    try {
                        ServiceRegistry.getInstance().getVoiceService().setLocalAudioEnabled(false);
                    } catch (RemoteException e) {
                    }
                }
                micButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onKeyboardPop(int height) {
        // Resizes the list to the keyboard height, then scrolls so the newest message stays above
        // the keyboard.
        onEmojiHeightChanged(height);
        scrollToBottom();
    }

    /*键盘收起，恢复消息列表布局*/
    @Override
    public void onKeyboardClosed() {
        if (keyboardShown) {
            // Restores the normal placement: below the seat area, above the chat prompt, with a 10
            // dp bottom margin. The full-screen dimming background is hidden.
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rllp.addRule(RelativeLayout.ABOVE, R.id.tvChat);
            rllp.addRule(RelativeLayout.BELOW, R.id.seatsLayoutPlace);
            rllp.setMargins(0, 0, 0, DeviceUtils.dip2px(this, 10));
            if (fullscreenBackground != null) {
                fullscreenBackground.setVisibility(View.GONE);
            }
            if (recyclerView != null) {
                recyclerView.setLayoutParams(rllp);
                recyclerView.setPadding(DeviceUtils.dip2px(this, 12), DeviceUtils.dip2px(this, 24), DeviceUtils.dip2px(this, 12), 0);
                recyclerView.setPadding(0, DeviceUtils.dip2px(this, 24), 0, 0);
                recyclerView.setClipToPadding(false);
                LogUtils.d("ChatRoom", "chatRoomKeyBoard.isEmojiShowing():" + keyBoard.isEmojiShowing());
            }
            scrollToBottom();
            // 延时开启滚动,防止抖动
            getHandler().postDelayed(() -> {
                if (recyclerView != null && recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof ScrollableLinearLayoutManager) {
                    ((ScrollableLinearLayoutManager) recyclerView.getLayoutManager()).setScrollEnabled(true);
                }
            }, 500);
            if (X86Config.isX86() && keyBoard != null) {
                keyBoard.setKeyboardBarVisibility(View.VISIBLE);
            }
            keyboardShown = false;
        }
    }

    @Override
    public void onEmojiHeightChanged(int height) {
        // Marks the keyboard as shown, so closing it restores the layout. Scrolling is turned off
        // and the list's bottom margin is set to the panel height; for example, an 800 px keyboard
        // leaves 800 px of margin. The 30 dp and 80 dp paddings keep the newest rows clear of the
        // input bar. The layout manager is cast without a check, so it must be the
        // ScrollableLinearLayoutManager set in initView2.
        keyboardShown = true;
        LogUtils.d("ChatRoom", "height:" + height);
        if (recyclerView != null) {
            ((ScrollableLinearLayoutManager) recyclerView.getLayoutManager()).setScrollEnabled(false);
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relParams.setMargins(0, 0, 0, height);
            recyclerView.setLayoutParams(relParams);
            recyclerView.setPadding(0, DeviceUtils.dip2px(this, 30), 0, DeviceUtils.dip2px(this, 80));
            recyclerView.setClipToPadding(true);
        }
        if (fullscreenBackground != null) {
            fullscreenBackground.setVisibility(View.VISIBLE);
        }
        if (X86Config.isX86() && keyBoard != null) {
            keyBoard.setKeyboardBarVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEmojiItemClick(AdapterView<?> parent, View view, int position, long id, String value) {
    }

    /**
     * 初始化键盘及表情面板
     */
    public void initKeyboard() {
        // Takes the input widgets from the keyboard view and wires the three emoji type buttons,
        // the pager and the page dots into one EmojiKeyboard that writes into etChat. It must run
        // before any click wiring that uses btnSend or etChat.
        keyBoard = (ChatRoomKeyBoard) findViewById(R.id.ek_bar);
        keyBoard.setOnKeyboardChangeListener(this);
        btnSend = keyBoard.getBtnSend();
        pointLayout = keyBoard.getLinearPoint();
        etChat = keyBoard.getEtChat();
        btnMultiMedia = keyBoard.getBtnMultiMedia();
        emoticonsViewPage = keyBoard.getEmoticonsViewPage();
        emojiButtonEvmebex = (EmojiTypeButton) keyBoard.findViewById(R.id.emoji_evmebex);
        emojiButtonChicken = (EmojiTypeButton) keyBoard.findViewById(R.id.emoji_evmebex_chicken);
        emojiButtonClassic = (EmojiTypeButton) keyBoard.findViewById(R.id.emoji_classic);
        etChat.setFocusable(true);
        emojiKeyboard = new EmojiKeyboard(this, emoticonsViewPage, pointLayout, etChat, emojiButtonChicken, emojiButtonEvmebex, emojiButtonClassic, EmojiKeyboard.Style.CHAT_ROOM);
        emojiKeyboard.setOnEmojiClickListener(this);
        if (X86Config.isX86()) {
            keyBoard.setKeyboardBarVisibility(View.VISIBLE);
            keyBoard.setKeyboardBarBackgroundColor(ResUtil.getColor(R.color.color_231F32));
        }

        // 顶部留出刘海位置
        ((RelativeLayout.LayoutParams) keyBoard.getLayoutParams())
                .topMargin = NotchScreenUtil.getNotchSizeHeight(this);
    }

    protected ChatRoomInfo getRoomInfo() {
        // No local cache is kept: every call reads the manager singleton, so it reflects the
        // latest stored room info, or null.
        return ChatRoomManager.getInstance().getRoomInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    /**
     * Overridable so a subclass can supply another SeatContainer. This version creates a
     * SeatsLayout and places its host 13 dp below the value view. seatsLayoutPlace must already be
     * looked up.
     */
    protected void initSeatsLayout() {
        /*麦位*/
        seatsLayout = new SeatsLayout(this);
        ((SeatsLayout) seatsLayout).setId(R.id.seatsLayout);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.BELOW, R.id.tvCongaiValue);
        rllp.topMargin = DensityUtil.dp2px(13.0F);
        seatsLayoutPlace.setLayoutParams(rllp);
        seatsLayoutPlace.addView((SeatsLayout) seatsLayout);
    }

    /**
     * Builds the whole screen. The order matters: the keyboard comes before the chat views that
     * use its parts, the list before the first scroll, and the seat host before initSeatsLayout.
     * The seats come before the mic and seat buttons are refreshed. Views that need measured
     * positions are finished in one-shot layout listeners.
     */
    @Override
    protected void initView2() {
        backgroundImage = (ImageView) findViewById(R.id.background);
        container = findViewById(R.id.container);
        container.setBackgroundResource(R.drawable.chatroom_gradient_background_default);

        background4Toolbar = findViewById(R.id.background4Toolbar);

        coverFaceAnim = (SeatsAttachable) findViewById(R.id.coverFaceAnim);

        loadBackground(); // 设置背景

        initKeyboard();
        chatTextView = (TextView) findViewById(R.id.tvChat);
        collapseButton = (ImageButton) findViewById(R.id.ibCollapse);
        /*关闭菜单*/
        closeButton = (ImageButton) findViewById(R.id.ibClose);
        giftLayout = (ChatRoomGiftLayout) findViewById(R.id.giftpanel_layout);
        giftLayout.setOnSendOnClickListener(this);
        giftLayout.setOnGiftMenuListener(this);
        smallGiftShow = (ChatRoomSmallGiftShow) findViewById(R.id.smallgiftshow_layout);
        bigGiftShow = (ChatRoomBigGiftShow) findViewById(R.id.biggiftshow_layout);
        allSeatGiftShow = (ChatRoomGiftAllSeatShow) findViewById(R.id.giftallseat_layout);
        redPacketRainShow = (RedPacketRainShow) findViewById(R.id.red_packet_rain_layout);
        micButton = (ImageButton) findViewById(R.id.ibMic);
        applyListButton = (Button) findViewById(R.id.btnApplyList);
        applySortButton = (Button) findViewById(R.id.btnApplySort);
        applySeatButton = (Button) findViewById(R.id.btnApplySeat);
        applyBossSeatButton = (Button) findViewById(R.id.btnApplyBossSeat);
        newTipLayout = (LinearLayout) findViewById(R.id.new_tip_ll);
        // Tapping the tip jumps to the newest message and turns autoScroll back on, so further
        // messages follow the list again.
        newTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                scrollToBottom();
                autoScroll = true;
                newTipLayout.setVisibility(View.GONE);
            }
        });
        fullscreenBackground = findViewById(R.id.fullscreenRecyclerViewBackground);
        /*消息列表*/
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Shortens the add animation to 80 ms and keeps up to 20 recycled rows of view type 0, for
        // a fast-moving chat.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(80);
        recyclerView.setItemAnimator(itemAnimator);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(viewPool);
        ScrollableLinearLayoutManager linearLayoutManager = new ScrollableLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        msgListAdapter = new ChatRoomMsgQuickAdapter(this, ChatRoomDataHolder.getInstance().getMessages());
        recyclerView.addItemDecoration(new SpacesItemDecorationChatRoom(DeviceUtils.dip2px(this, 8)));
        recyclerView.setAdapter(msgListAdapter);

        // While the keyboard is shown, lifting a finger on the list closes it. 500 ms later the
        // last ten rows are rebound and the list scrolls down. The start row is the item count
        // minus ten, floored at 0; with 25 items it starts at 15. Returning false lets the list
        // still handle the touch.
        recyclerView.setOnTouchListener((v, event) -> {
            if (keyboardShown) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        keyBoard.reset();
                        // 延时刷新,防止抖动
                        if (recyclerView != null) {
                            getHandler().postDelayed(() -> {
                                if (recyclerView != null && recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof ScrollableLinearLayoutManager) {
                                    if (msgListAdapter != null) {
                                        msgListAdapter.notifyItemRangeChanged(msgListAdapter.getItemCount() - 10 < 0 ? 0 : msgListAdapter.getItemCount() - 10, msgListAdapter.getItemCount() >= 0 ? msgListAdapter.getItemCount() : 0);
                                    }
                                    scrollToBottom();
                                }
                            }, 500);
                        }
                        break;
                    default:
                        break;
                }
            }
            return false;
        });
        // When scrolling stops, autoScroll becomes whether the list rests at the bottom. This is
        // how scrolling up pauses auto-follow.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoScroll = RecyclerViewUtils.isSlideToBottom(recyclerView);
                    if (autoScroll) {
                        newTipLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        scrollToBottom();
        seatsLayoutPlace = (RelativeLayout) findViewById(R.id.seatsLayoutPlace);
        initSeatsLayout();
        updateMicButton();
        refreshSeatButtons();
        seatsLayout.notifyDataChanged();
        // Every seat tap first asks for RECORD_AUDIO. With it, an empty seat (no user, or room id
        // 0) is routed by type: 99 auction, 1 off-mic, 2 boss, any other normal. An occupied seat
        // opens the user dialog for that seat, with the boss flag for type 2. Without it, the mic
        // icon shows disabled and the permission guide opens.
        seatsLayout.setOnItemClickListener((v, index, seatValue) -> {
            new RxPermissions(this)
                    .request("android.permission.RECORD_AUDIO")
                    .subscribe((granted) -> {
                        LogUtils.d("ChatRoom", "granted：" + granted);
                        if (granted) {
                            if (seatValue != null) {
                                if (seatValue.isNoUser() || seatValue.getRoomId() == 0) {
                                    if (seatValue.getType() == 99) {
                                        onAuctionSeatClick(v, seatValue);
                                    } else if (seatValue.getType() == 1) {
                                        onOffMicSeatClick(v, seatValue);
                                    } else if (seatValue.getType() == 2) {
                                        onBossSeatClick(v, seatValue);
                                    } else {
                                        onNormalSeatClick(v, seatValue);
                                    }
                                } else {
                                    ChatRoomDialogMsg mChatRoomDialogMsg = new ChatRoomDialogMsg();
                                    mChatRoomDialogMsg.setSeat(seatValue);
                                    mChatRoomDialogMsg.setEight(true);
                                    mChatRoomDialogMsg.setIsFrom(1);
                                    if (seatValue.getType() == 2) {
                                        mChatRoomDialogMsg.setBoss(true);
                                    }

                                    if (!isFinishing())
                                        ChatRoomDialogHelper.showUserDialog(this, mChatRoomDialogMsg
                                                , this, this);
                                }
                            }
                        } else {
                            micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_disabled);
                            FloatWindowPermission.showPermissionGuide(ChatRoomActivity.this);
                        }
                    });
        }
        );

        /*房间标题*/
        titleView = (TextView) findViewById(R.id.tvTitle);
        if (chatRoomEntity != null) {
            titleView.setText(chatRoomEntity.getTitle() == null ? "" : chatRoomEntity.getTitle());
        }
        noticeView = (TextView) findViewById(R.id.tvNotice);
        roomIdView = (TextView) findViewById(R.id.tvId);
        debugView = (TextView) findViewById(R.id.tvDebug);

        // Only debuggable builds show the debug label, naming the CPU layout in use.
        if (AppUtils.isDebugable()) {
            debugView.setVisibility(View.VISIBLE);
            debugView.setText(X86Config.isX86() ? "x86" : "arm");
        } else {
            debugView.setVisibility(View.GONE);
        }

        congAiValueView = (TextView) findViewById(R.id.tvCongaiValue);
        // Placeholder of "0" until bindRoomHeader or onRoomHeaderChanged fills in the real value.
        String congAiZhi = ResUtil.getString(R.string.a_1000002, new Object[]{"0"});
        congAiValueView.setText(congAiZhi);
        topRankHead1 = (ChatRoomHeadLayout) findViewById(R.id.top1);
        topRankHead2 = (ChatRoomHeadLayout) findViewById(R.id.top2);
        topRankHead3 = (ChatRoomHeadLayout) findViewById(R.id.top3);

        reconnectingView = (TextView) findViewById(R.id.tvReConnecting);

        masterHeaderInfoLayout = (RoomMasterHeaderInfoLayout) findViewById(R.id.roomMasterHeaderInfoLayout);

        // The subscribe control passes type -1 for this room; the result arrives in
        // onSubscribeSuccess.
        masterHeaderInfoLayout.subscribe(v -> subscribeRoom(roomId, -1));

        // The gift widgets are given roomId as parsed from the intent. The big-gift and all-seat
        // views get theirs later, after layout.
        giftLayout.setChatRoomEntity(roomId);
        giftLayout.setGiftSelectPanelListener(giftPanelListener);
        smallGiftShow.setChatRoomEntity(roomId);
        redPacketRainShow.setChatRoomEntity(roomId);
        refreshBalance();

        // Routes clicks on all these views to onViewClick, where they are told apart by view id.
        setOnClickListener(
                btnSend, keyBoard, chatTextView, micButton, collapseButton,
                closeButton, topRankHead1, topRankHead2, topRankHead3, congAiValueView, findViewById(R.id.btnApplyList),
                findViewById(R.id.ibGift), findViewById(R.id.ibBigEmoji), roomIdView, debugView, applySortButton, applySeatButton, applyBossSeatButton, noticeView
        );

        // Admins and compere users request the apply list at once, so the count badge is filled
        // before the first resume.
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().isCompere()) {
            showApplyListButton();
            ((ChatRoomContract.Presenter) getPresenter()).getApplyList(roomId);
        } else {
            applyListButton.setVisibility(View.GONE);
        }

        // 延时监听, 得到正确的layout
        congAiValueView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                congAiValueView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bigGiftShow.setChatRoomEntity(roomId);
            }
        });
        // 延时监听, 得到正确的layout
        collapseButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                collapseButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Rect r = new Rect();
                collapseButton.getGlobalVisibleRect(r);
                allSeatGiftShow.setChatRoomEntity(roomId, r.bottom);
            }
        });
        // Layout tweaks for x86: the chat prompt gets a 60 dp bottom margin and zero width, and
        // the sort button's bottom margin is 57 dp, keeping the other margins.
        if (X86Config.isX86()) { // x86布局
            ((RelativeLayout.LayoutParams) chatTextView.getLayoutParams()).setMargins(0, 0, 0, DeviceUtils.dip2px(this, 60));
            ((RelativeLayout.LayoutParams) chatTextView.getLayoutParams()).width = 0;
            ((RelativeLayout.LayoutParams) applySortButton.getLayoutParams()).setMargins(
            ((RelativeLayout.LayoutParams)applySortButton.getLayoutParams()).leftMargin, ((RelativeLayout.LayoutParams)applySortButton.getLayoutParams()).topMargin,
            ((RelativeLayout.LayoutParams)applySortButton.getLayoutParams()).rightMargin,
                    DeviceUtils.dip2px(this,60 - 3));
        }

        pendantView = (ChatRoomPendantView) findViewById(R.id.pendant);
        jctxView = (JCTXView) findViewById(R.id.jctxView);
        jcdhView = (JCDHView) findViewById(R.id.jcdhView);
        loadingImage = (SimpleDraweeView) findViewById(R.id.ivAnimLoading);
        if (getRoomInfo() != null) {
            pendantView.bindData(getRoomInfo().getPendants());
        }
        redPacketPendantView = (RedPacketPendantView) findViewById(R.id.red_packet_pendant);
        // An empty title is used when the manager has no room info yet.
        String mTitle = ChatRoomManager.getInstance().getRoomInfo() != null ? ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle() : "";
        redPacketPendantView.setRoomData(getSupportFragmentManager(), "1", roomId, mTitle);
        redPacketPendantView.loadRedPacketListData();
    }

    /**
     * 设置房主资料
     */
    private void bindRoomHeader() {
        // Does nothing with the header if no room entity is known, although the subscribe button
        // and click handler are still set. ownerId and ownerTime are replaced only when the owner
        // has an id; otherwise the default "0" or the earlier values remain.
        if (chatRoomEntity != null) {
            if (chatRoomEntity.getOwner() != null) {
                masterHeaderInfoLayout.name(chatRoomEntity.getOwner().getNickname());
            }
            masterHeaderInfoLayout.num(chatRoomEntity.getOnlineCount());
            String congAiZhi = ResUtil.getString(R.string.a_1000002,
                    new Object[]{!StringUtils.isEmptyOrNullStr(chatRoomEntity.getCongAiZhi()) ? chatRoomEntity.getCongAiZhi() : "0"});
            congAiValueView.setText(congAiZhi);
            showRoomId(chatRoomEntity);
            if (chatRoomEntity != null && chatRoomEntity.getOwner() != null && chatRoomEntity.getOwner().getId() != null) {
                ownerId = chatRoomEntity.getOwner().getId();
                ownerTime = chatRoomEntity.getOwner().getT();
            }
            /*房主头像*/
            ImageLoader.getInstance().loadCircleAvatar(masterHeaderInfoLayout.getCivAvatar(), ownerId, ownerTime);
        }
        updateSubscribeButton();
        // Tapping the header opens the owner's user dialog, built by buildDialogMsg with the
        // current seat and boss flags.
        masterHeaderInfoLayout.setOnClickListener(view -> {
            if (chatRoomEntity != null && chatRoomEntity.getOwner() != null && chatRoomEntity.getOwner().getId() != null && !isFinishing()) {
                ChatRoomDialogHelper.showUserDialog(this, buildDialogMsg(chatRoomEntity.getOwner().getId()), this, this);
            }
        });
    }

    protected void onOffMicSeatClick(View v, Seat seat) {
        // Role 2 or 3 opens the admin dialog in mode 1 for this seat. Other users only see a tip.
        if (ChatRoomManager.getInstance().getRole() == 2 ||
                ChatRoomManager.getInstance().getRole() == 3) {
            new ChatRoomAdminDialog(ChatRoomActivity.this, 1, v, seat, this);
        } else {
            TipToast.make(getContext(),
                    R.drawable.chatroom_icon_mai_n,
                    R.string.chat_room_hug_piss,
                    ResUtil.getColor(R.color.color_7579F8)
            ).show();
        }
    }

    /**
     * Admins get the admin dialog in mode 3. Other users move straight to the seat through
     * changeSeat's throttle, and the click is reported.
     */
    protected void onNormalSeatClick(View v, Seat seat) {
        if (ChatRoomManager.getInstance().getRole() == 2 ||
                ChatRoomManager.getInstance().getRole() == 3) {
            new ChatRoomAdminDialog(ChatRoomActivity.this, 3, v, seat, this);
        } else {
            changeSeat(seat);
            if (getRoomInfo() != null && getRoomInfo().getRoom() != null) {
                new EventTracker().event("ClickUp")
                        .put("roomoperation", "其他")
                        .put("chatroomType", ChatRoomManager.getInstance().getRoomType())
                        .put("chatroomID", getRoomInfo().getRoom().getId())
                        .put("chatroomName", getRoomInfo().getRoom().getTitle())
                        .report();
            }
        }
    }

    /**
     * Like the normal seat, but the admin dialog opens in mode 2.
     */
    protected void onBossSeatClick(View v, Seat seat) {
        if (ChatRoomManager.getInstance().getRole() == 2 ||
                ChatRoomManager.getInstance().getRole() == 3) {
            new ChatRoomAdminDialog(ChatRoomActivity.this, 2, v, seat, this);
        } else {
            changeSeat(seat);
            if (getRoomInfo() != null && getRoomInfo().getRoom() != null) {
                new EventTracker().event("ClickUp")
                        .put("roomoperation", "其他")
                        .put("chatroomType", ChatRoomManager.getInstance().getRoomType())
                        .put("chatroomID", getRoomInfo().getRoom().getId())
                        .put("chatroomName", getRoomInfo().getRoom().getTitle())
                        .report();
            }
        }
    }

    /**
     * Non-admins get no response at all. For admins, an open boss seat is closed (state 3);
     * otherwise the admin dialog opens without a mode value.
     */
    protected void onAuctionSeatClick(View v, Seat seat) {
        if (ChatRoomManager.getInstance().getRole() == 2 ||
                ChatRoomManager.getInstance().getRole() == 3) {
            if (ChatRoomManager.getInstance().isBossSeatOpen()) {
                cancelBossSeat(ChatRoomManager.getInstance().getRoomId());
            } else {
                new ChatRoomAdminDialog(ChatRoomActivity.this, v, seat, this);
            }
        }
    }

    protected void updateSubscribeButton() {
        // The subscribe control is hidden for the room's owner and when the room is already
        // subscribed (value 2). With no room entity it stays visible.
        if (masterHeaderInfoLayout != null) {
            if (getRoomEntity() != null) {
                boolean hide = (ownerId != null && ownerId.equals(UserSession.getUserId())) || getRoomEntity().getSubscribed() == 2;
                masterHeaderInfoLayout.subscribeVisibility(hide ? View.GONE : View.VISIBLE);
            } else {
                masterHeaderInfoLayout.subscribeVisibility(View.VISIBLE);
            }
        }
    }

    private ChatRoomEntity getRoomEntity() {
        // Refreshes the field from the manager when room info exists and keeps the old value
        // otherwise, so callers get the freshest room entity available.
        if (getRoomInfo() != null) {
            chatRoomEntity = getRoomInfo().getRoom();
        }
        return chatRoomEntity;
    }

    private ChatRoomGiftNumPopup giftNumPopup;

    /**
     * The popup is created once and reused. A chosen batch goes to the gift panel and is saved per
     * room through GiftManageUtil, so it survives reopening. Closing the popup resets the panel's
     * count control. The choices are set again on every show.
     */
    private void showGiftNumPopup(View view, BatchGift currentGift) {
        if (giftNumPopup == null) {
            giftNumPopup = new ChatRoomGiftNumPopup(this);
            giftNumPopup.setSelectListener(new ChatRoomGiftNumPopup.GiftNumSelectListener() {
                @Override
                public void onGiftNumSelected(BatchGift gift) {
                    giftLayout.setSendGiftNum(gift);
                    GiftManageUtil.initInstance(ChatRoomActivity.this).setBatchGift(roomId, gift);
                }
            });
            giftNumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    giftLayout.setGiftNumState(true);
                }
            });
        }
        giftNumPopup.setGifts(ChatRoomManager.getInstance().getBatchGifts(), currentGift);
        giftNumPopup.showPopup(view);
    }

    /**
     * A new popup is built on each call from the manager's gift users. With no users, a toast is
     * shown instead. The chosen receiver is saved per room and applied to the panel.
     */
    private void showReceiverPopup(View view, ChatRoomUserEntity user) {
        if (giftLayout != null) {
            List<ChatRoomUserEntity> users = ChatRoomManager.getInstance().getGiftUsers();
            if (users != null && !users.isEmpty()) {
                GiftReceiverPopup receiverPopup = new GiftReceiverPopup(this, user, users, new GiftReceiverPopup.OnReceiverSelectListener() {
                    @Override
                    public void onReceiverSelected(ChatRoomUserEntity user) {
                        if (giftLayout != null) {
                            GiftManageUtil.initInstance(ChatRoomActivity.this).setReceiverUser(roomId, user);
                            giftLayout.setReceiverUser(user);
                        }
                    }
                });
                receiverPopup.show(view);
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.a_1000106));
            }
        }
    }

    private void refreshBalance() {
        // The result arrives in onBalanceLoaded, which updates both the gift panel and any open
        // red-packet dialog.
        if (presenter != null) {
            ((ChatRoomContract.Presenter) presenter).loadBalance();
        }
    }

    /**
     * 切换麦位，3秒内不可重复操作
     *
     * @param seat
     */
    protected void changeSeat(Seat seat) {
        // Needs a seat with an id. Within 3000 ms of the last change the request is dropped, with
        // a toast only for seated users. Otherwise the new time is recorded before any request is
        // made. A seated user is moved only if the target differs from the current seat, and the
        // target type is saved for updateSeatButtons. A user without a seat applies for the target
        // seat instead.
        if (seat != null && !StringUtils.isEmptyOrNullStr(seat.getId())) {
            if (DateUtil.getCurrentTimeMillis() - ChatRoomManager.getInstance().getLastChangeSeatTime()
                    < 3 * 1000) {
                if (ChatRoomManager.getInstance().isOnSeat()) {
                    ToastUtil.showShort(this, R.string.chat_room_error_change_seat_later);
                }
            } else {
                ChatRoomManager.getInstance().setLastChangeSeatTime(DateUtil.getCurrentTimeMillis());
                Seat s = ChatRoomManager.getInstance().getSeatByUserId(UserSession.getUserId());
                if (s != null) {
                    //如果不是在同一个坑位，对当前的坑位进行操作
                    if (s.getId() == null || !s.getId().equals(seat.getId())) {
                        ChatRoomManager.getInstance().setTargetSeatType(seat.getType());
                        if (getPresenter() != null) {
                            ((ChatRoomContract.Presenter) getPresenter()).changeSeat(roomId, s.getId(), seat.getId());
                        }
                    }
                } else {
                    if (getPresenter() != null) {
                        ((ChatRoomContract.Presenter) getPresenter()).applySeat(roomId, seat.getId());
                    }
                }
            }
        }
    }

    /**
     * All three rank heads are hidden first, then shown for the first three list entries only. An
     * entry that is null still shows its head but loads no image. With no list, all three stay
     * hidden.
     */
    protected void updateTopRank() {
        topRankHead1.setVisibility(View.GONE);
        topRankHead2.setVisibility(View.GONE);
        topRankHead3.setVisibility(View.GONE);
        if (getRoomInfo() != null && getRoomInfo().getShzb() != null) {
            for (int i = 0; i < getRoomInfo().getShzb().size(); i++) {
                switch (i) {
                    case 0:
                        topRankHead1.setVisibility(View.VISIBLE);
                        if (getRoomInfo().getShzb().get(i) != null)
                            topRankHead1.setHeadImage(getRoomInfo().getShzb().get(i).getId(), getRoomInfo().getShzb().get(i).getT());
                        break;
                    case 1:
                        topRankHead2.setVisibility(View.VISIBLE);
                        if (getRoomInfo().getShzb().get(i) != null)
                            topRankHead2.setHeadImage(getRoomInfo().getShzb().get(i).getId(), getRoomInfo().getShzb().get(i).getT());
                        break;
                    case 2:
                        topRankHead3.setVisibility(View.VISIBLE);
                        if (getRoomInfo().getShzb().get(i) != null)
                            topRankHead3.setHeadImage(getRoomInfo().getShzb().get(i).getId(), getRoomInfo().getShzb().get(i).getT());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Only role 2 and role 3 users can open a ranked user's dialog. The type argument is the index
     * into the rank list, 0 to 2.
     */
    private void onTopRankClick(int type) {
        if ((ChatRoomManager.getInstance().getRole() == 3
                || ChatRoomManager.getInstance().getRole() == 2)
                && getRoomInfo() != null && getRoomInfo().getShzb() != null && getRoomInfo().getShzb().size() > 0) {
            String id = getRoomInfo().getShzb().get(type).getId();
            if (!StringUtils.isEmptyOrNullStr(id) && !isFinishing()) {
                ChatRoomDialogHelper.showUserDialog(this, buildDialogMsg(id), this, this);
            }
        }
    }

    /**
     * The seat is included only when the user holds one. The boss and eight-seat flags come from
     * the manager, so the dialog can offer seat actions for that user.
     */
    protected ChatRoomDialogMsg buildDialogMsg(String userId) {
        Seat cs = ChatRoomManager.getInstance().getSeatByUserId(userId);
        ChatRoomDialogMsg mChatRoomDialogMsg = new ChatRoomDialogMsg();
        mChatRoomDialogMsg.setRoomId(ChatRoomManager.getInstance().getRoomId());
        if (cs != null) {
            mChatRoomDialogMsg.setSeat(cs);
        }
        mChatRoomDialogMsg.setBoss(ChatRoomManager.getInstance().isBoss(userId));
        mChatRoomDialogMsg.setEight(ChatRoomManager.getInstance().isEightSeat(userId));
        mChatRoomDialogMsg.setUserId(userId);
        mChatRoomDialogMsg.setIsFrom(1);
        return mChatRoomDialogMsg;
    }

    /**
     * 消息列表滚动到最后一条
     */
    private void scrollToBottom() {
        // For an empty list the target is 0 rather than -1.
        if (recyclerView != null)
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1 >= 0 ? recyclerView.getAdapter().getItemCount() - 1 : 0);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showShort(getContext(), msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    /**
     * The view counts as alive until finishing starts, so presenter callbacks after finish() can
     * be told apart.
     */
    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Factory a subclass can override to use another presenter.
     */
    public ChatRoomContract.Presenter newPresenter() {
        return new ChatRoomPresenter();
    }

    /**
     * Central handler for numbered actions from seat, user and menu dialogs. The room is re-read
     * from the manager first, and the call ends quietly if there is none. Request bodies are
     * serialised with fastjson; user ids are parsed as int and left out when the seat has no user.
     * Menu callers pass null data, so only cases that do not read data are reached from there.
     */
    @Override
    public void onAction(View view, int action, BundleData data) {
        chatRoomEntity = getRoomInfo().getRoom();
        if (chatRoomEntity == null) return;
        ChatRoomUserEntity owner = chatRoomEntity.getOwner();
        switch (action) {
            // Sets the seat user's role to 1.
            case 1: {
                Seat seat = (Seat) data.get("seat");
                Map map = new HashMap<>();
                map.put("room_id", chatRoomEntity.getId());
                if (hasSeatUser(seat)) {
                    map.put("user_id", Integer.parseInt(seat.getUser().getId()));
                }
                map.put("role", 1);
                ((ChatRoomContract.Presenter) presenter).setRole(JSON.toJSONString(map));
                break;
            }
            // Sets the seat user's role to 3; the same body as above with a different role value.
            case 2: {
                Seat seat = (Seat) data.get("seat");
                Map map = new HashMap<>();
                map.put("room_id", chatRoomEntity.getId());
                if (hasSeatUser(seat)) {
                    map.put("user_id", Integer.parseInt(seat.getUser().getId()));
                }
                map.put("role", 3);
                ((ChatRoomContract.Presenter) presenter).setRole(JSON.toJSONString(map));
                break;
            }
            // Sends mute value 2 with no confirmation, passing false as the presenter's second
            // argument.
            case 3: {
                Seat seat = (Seat) data.get("seat");
                Map map = new HashMap<>();
                map.put("room_id", chatRoomEntity.getId());
                if (hasSeatUser(seat)) {
                    map.put("user_id", Integer.parseInt(seat.getUser().getId()));
                }
                map.put("mute", 2);
                ((ChatRoomContract.Presenter) presenter).setMute(JSON.toJSONString(map), false);
                break;
            }
            // Mute value 1 is sent only after the user confirms. The body is built inside
            // onConfirm, so it uses the room as it is when confirmed.
            case 4: {
                Seat seat = (Seat) data.get("seat");
                ChatRoomDialogUtil.showConfirm(getContext(), 4, new ChatRoomCallback() {
                    @Override
                    public void onConfirm() {
                        Map map = new HashMap<>();
                        map.put("room_id", chatRoomEntity.getId());
                        if (hasSeatUser(seat)) {
                            map.put("user_id", Integer.parseInt(seat.getUser().getId()));
                        }
                        map.put("mute", 1);
                        ((ChatRoomContract.Presenter) presenter).setMute(JSON.toJSONString(map), true);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            }
            // Word ban, after confirmation. Nothing is sent if the seat has no user by then.
            case 5: {
                Seat seat = (Seat) data.get("seat");
                ChatRoomDialogUtil.showConfirm(getContext(), 5, new ChatRoomCallback() {
                    @Override
                    public void onConfirm() {
                        if (hasSeatUser(seat)) {
                            Map map = new HashMap<>();
                            map.put("user_id", Integer.parseInt(seat.getUser().getId()));
                            map.put("room_id", chatRoomEntity.getId());
                            ((ChatRoomContract.Presenter) presenter).banWord(JSON.toJSONString(map));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            }
            // Only role 2 or role 3 can move someone to a seat this way; it goes through
            // changeSeat's 3-second throttle and is reported as a "ClickUp" event.
            case 6: {
                if (ChatRoomManager.getInstance().getRole() != 2 && ChatRoomManager.getInstance().getRole() != 3) {
                    break;
                }
                Seat seat = (Seat) data.get("seat");
                if (seat != null) {
                    changeSeat(seat);
                    if (getRoomInfo() != null && getRoomInfo().getRoom() != null) {
                        new EventTracker().event("ClickUp")
                                .put("roomoperation", "其他")
                                .put("chatroomType", ChatRoomManager.getInstance().getRoomType())
                                .put("chatroomID", getRoomInfo().getRoom().getId())
                                .put("chatroomName", getRoomInfo().getRoom().getTitle())
                                .report();
                    }
                }
                break;
            }
            // Clears the seat on the server. If it is a boss seat (type 2), success also marks
            // boss seats closed locally. Errors are shown as toasts.
            case 7:
                if (data != null && data.containsKey("seat")) {
                    Seat seat = (Seat) data.get("seat");
                    if (seat != null) {
                        ChatRoomApi.getInstance().clearSeat(this, seat.getRoomId(), seat.getId(), new ApiCallback(getMvpView(), new ApiCallback.SuccessListener<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                if (seat.getType() == 2) {
                                    ChatRoomManager.getInstance().setBossSeatOpen(false);
                                }
                            }
                        }, new ApiCallback.ErrorListener() {
                            @Override
                            public void onError(ApiException e) {
                                ToastUtil.showToast(ChatRoomActivity.this, e.getErrorMsg());
                            }
                        }));
                    }
                }
                break;
            // Takes the seat with type 2; action 29 does the same with type 3.
            case 8: {
                Seat seat = (Seat) data.get("seat");
                if (seat != null) {
                    requestParams = new HashMap<>();
                    requestParams.put("room_id", chatRoomEntity.getId());
                    requestParams.put("seat_id", seat.getId());
                    requestParams.put("type", 2);
                    ((ChatRoomContract.Presenter) presenter).takeSeat(JSON.toJSONString(requestParams), 2);
                }
                break;
            }
            // Boss-seat state 3, the same request as actions 31 and cancelBossSeat; action 28
            // sends state 2.
            case 9:
                ((ChatRoomContract.Presenter) presenter).setBossSeatState(chatRoomEntity.getId(), 3);
                break;
            // Opens the room editor with request code 200; onActivityResult passes the result to
            // onRoomEdited.
            case 10: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getContext(), ChatRoomEditHouseActivity.class);
                bundle.putParcelable("chatRoom", chatRoomEntity);
                intent.putExtras(bundle);
                startActivityForResult(intent, 200);
                break;
            }
            // Opens member administration with request code 16; a returned seat user opens the
            // gift panel for them.
            case 11: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getContext(), AdministrationMemberActivity.class);
                bundle.putLong("chatRoomId", chatRoomEntity.getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, 16);
                break;
            }
            case 12:
                //关闭房间
                ChatRoomDialogUtil.showConfirm(this, 12, new ChatRoomCallback() {
                    @Override
                    public void onConfirm() {
                        PreferenceUtil.put(AppMaster.getInstance().getAppContext(), "isUserCloseChatRoom", true);
                        requestParams = new HashMap<>();
                        requestParams.put("room_id", chatRoomEntity.getId());
                        if (ChatRoomManager.getInstance().getRole() == 4) {
                            ((ChatRoomContract.Presenter) presenter).superAdminCloseRoom("" + chatRoomEntity.getId());
                        } else {
                            ((ChatRoomContract.Presenter) presenter).closeRoom(JSON.toJSONString(requestParams));
                        }
                        showLoadingDialog(true);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case 13: {
                //退出房间
                PreferenceUtil.put(AppMaster.getInstance().getAppContext(), "isUserCloseChatRoom", true);
                requestParams = new HashMap<>();
                requestParams.put("room_id", chatRoomEntity.getId());
                ((ChatRoomContract.Presenter) presenter).quitRoom(JSON.toJSONString(requestParams));
                finish();
                leaveRoom();
                break;
            }
            case 21: {
                Seat seat = (Seat) data.get("seat");
                // Leaves the seat only when the signed-in user is in the eight-seat set and the
                // seat has an id.
                if (seat != null && !StringUtils.isEmptyOrNullStr(seat.getId())
                        && ChatRoomManager.getInstance().isEightSeat(UserSession.getUserId())) {
                    requestParams = new HashMap<>();
                    requestParams.put("room_id", chatRoomEntity.getId());
                    requestParams.put("seat_id", seat.getId());
                    ((ChatRoomContract.Presenter) presenter).leaveSeat(JSON.toJSONString(requestParams));
                }
                break;
            }
            case 23: {
                Seat seat = (Seat) data.get("seat");
                // Starts a private chat with the seat's user when a social service is registered.
                if (hasSeatUser(seat)) {
                    ChatRoomUserEntity user = seat.getUser();
                    if (user != null) {
                        String id = user.getId();
                        String nickname = user.getNickname();
                        SocialService socialService = AppServices.getInstance().getSocialService();
                        if (socialService != null) {
                            socialService.chatWith(id, nickname);
                        }
                    }
                }
                break;
            }
            case 24: {
                Seat seat = (Seat) data.get("seat");
                // Opens the gift panel aimed at the seat's user, with the seat source label for
                // analytics.
                if (hasSeatUser(seat)) {
                    showGiftPanel(seat.getUser(), ResUtil.getString(R.string.a_1000103));
                }
                break;
            }
            case 27: {
                Seat seat = (Seat) data.get("seat");
                // Opens the user's personal page and, when the room title is known, reports it as
                // "到个态页".
                if (hasSeatUser(seat)) {
                    AppServices.getInstance().getRouter().openPersonalPage(this, seat.getUser().getId());
                    if (ChatRoomManager.getInstance().getRoomInfo() != null
                            && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                            && !StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                            && seat.getUser() != null) {
                        new EventTracker().event("roomoperation")
                                .put("chatroomType", ChatRoomManager.getInstance().getRoomType())
                                .put("chatroomID", ChatRoomManager.getInstance().getRoomId())
                                .put("chatroomName", ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                                .put("roomObjectID", seat.getUser().getId())
                                .put("roomObjectName", seat.getUser().getNickname())
                                .put("roomoperation", "到个态页")
                                .report();
                    }
                }
                break;
            }
            case 28:
                ((ChatRoomContract.Presenter) presenter).setBossSeatState(chatRoomEntity.getId(), 2);
                break;
            case 29: {
                Seat seat = (Seat) data.get("seat");
                if (seat != null) {
                    requestParams = new HashMap<>();
                    requestParams.put("room_id", chatRoomEntity.getId());
                    requestParams.put("seat_id", seat.getId());
                    requestParams.put("type", 3);
                    ((ChatRoomContract.Presenter) presenter).takeSeat(JSON.toJSONString(requestParams), 3);
                }
                break;
            }
            case 31:
                ((ChatRoomContract.Presenter) presenter).setBossSeatState(chatRoomEntity.getId(), 3);
                break;
            case 32:
                ChatRoomDialogUtil.showConfirm(this, 32, new ChatRoomCallback() {
                    @Override
                    public void onConfirm() {
                        ((ChatRoomContract.Presenter) presenter).setAuctioneer("" + chatRoomEntity.getId(), owner.getGouhao());
                        showLoadingDialog(true);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case 33: {
                // Opens the room manager screen with request code 500. Its result type 1 or 2 is
                // handled as a room edit or a seat user.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getContext(), ChatRoomManagerActivity.class);
                bundle.putParcelable("chatRoom", chatRoomEntity);
                intent.putExtras(bundle);
                startActivityForResult(intent, 500);
                break;
            }
            // black is the user's current state: 1 (blacklisted) removes the seat's user from the
            // blacklist, 2 adds them. Any other value does nothing.
            case 35: {
                Integer black = (Integer) data.get("black");
                Seat seat = (Seat) data.get("seat");
                if (hasSeatUser(seat)) {
                    if (black.intValue() == 1) {
                        ((ChatRoomContract.Presenter) presenter).removeBlackList("" + chatRoomEntity.getId(), seat.getUser().getId());
                        break;
                    }
                    if (black.intValue() == 2) {
                        ((ChatRoomContract.Presenter) presenter).addBlackList("" + chatRoomEntity.getId(), seat.getUser().getId());
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private boolean hasSeatUser(Seat seat) {
        // A seat counts as occupied only when it has a user with a non-empty id. All user-targeted
        // actions check this first.
        return seat != null && seat.getUser() != null && !StringUtils.isEmptyOrNullStr(seat.getUser().getId());
    }

    private void cancelBossSeat(long roomId) {
        ((ChatRoomContract.Presenter) presenter).setBossSeatState(roomId, 3);
    }

    @Override
    public void subscribedOnClick(boolean subscribed) {
        // Keeps the subscribe control and the shared room's subscribed field in step: 2 means
        // subscribed and hides the control, 1 shows it again.
        if (subscribed) {
            if (masterHeaderInfoLayout != null) {
                masterHeaderInfoLayout.subscribeVisibility(View.GONE);
            }
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(2);
            }
        } else {
            if (masterHeaderInfoLayout != null) {
                masterHeaderInfoLayout.subscribeVisibility(View.VISIBLE);
            }
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(1);
            }
        }
    }

    @Override
    public void focusonOnClick(boolean focus) {
    }

    @Override
    public void muteOnClick(boolean mute) {

    }

    protected void showRoomId(ChatRoomEntity data) {
        if (roomIdView != null && data != null) {
            // Prefixes the numeric id with "ID:". The debug recorder toggle also uses it to
            // restore the label.
            roomIdView.setText("ID:" + data.getId());
        }
    }

    @Override
    public void onViewClick(View v) {
        // Any click hides the new-message tip first.
        newTipLayout.setVisibility(View.GONE);
        // In debug builds, tapping the room id toggles voice recording. The "recording" tag tracks
        // the state, and the label becomes "Recording" until it is stopped.
        if (v.getId() == R.id.tvId && AppUtils.isDebugable()
                && ServiceRegistry.getInstance().getVoiceService() != null) { // 调试录音

            if (roomIdView.getTag() != null && roomIdView.getTag().toString().equals("recording")) {
                try {
                    ServiceRegistry.getInstance().getVoiceService().stopRecording();
                } catch (RemoteException e) {
                }
                if (getRoomInfo() != null && getRoomInfo().getRoom() != null)
                    showRoomId(getRoomInfo().getRoom());
                roomIdView.setTag("unrecording");
            } else {
                try {
                    ServiceRegistry.getInstance().getVoiceService().startRecording();
                } catch (RemoteException e) {
                }
                roomIdView.setText("Recording");
                roomIdView.setTag("recording");
            }
        } else if (v.getId() == R.id.top1) {
            onTopRankClick(0);
        } else if (v.getId() == R.id.top2) {
            onTopRankClick(1);
        } else if (v.getId() == R.id.top3) {
            onTopRankClick(2);
        } else if (v.getId() == R.id.tvChat) {
            // Opening the text box also turns on autoScroll, so the list follows the conversation
            // while typing.
            KeyboardUtil.openSoftKeyboard(etChat);
            autoScroll = true;
        } else if (v.getId() == R.id.ibMic) {
            // 开麦，闭麦
            new RxPermissions(this)
                    .request("android.permission.RECORD_AUDIO")
                    .subscribe((granted) -> {
                        // Only seated users can toggle the mic. A missing tag is treated as
                        // "unmute" (speaking). From "unmute", the local state is toggled first;
                        // toggleMute returns whether audio is now muted, and only then is seat
                        // mute 2 sent. From "mute", seat mute 1 is sent first and local audio is
                        // turned on only after the server agrees.
                        Seat seat = ChatRoomManager.getInstance().getSeatByUserId(UserSession.getUserId());

                        if (seat != null) {
                            if (granted) {
                                if (micButton.getTag() == null) {
                                    micButton.setTag("unmute");
                                }
                                if ("unmute".equals(micButton.getTag().toString())) {
                                    boolean muted = false;
                                    if (ServiceRegistry.getInstance().getVoiceService() != null) {
                                        try {
                                            muted = ServiceRegistry.getInstance().getVoiceService().toggleMute();
                                        } catch (RemoteException e) {
                                        }
                                    }
                                    if (muted) {
                                        ChatRoomApi.getInstance().setSeatMute(ChatRoomActivity.this, "" + roomId, seat.getId(), 2, new InfoCallback(getMvpView(), result -> {

                                        }, caller -> {
                                            // The icon and tag change only on error code 0. Other
                                            // codes leave the button as it was while the local
                                            // voice state stays toggled.
                                            if (!isFinishing() && caller.getErrorCode() == 0) {
                                                micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_mute);
                                                micButton.setTag("mute");
                                                if (seatsLayout != null && seat != null) {
                                                    seatsLayout.notifySpeaking(seat, false);
                                                }
                                            }
                                        }, e -> {
                                            // A failed mute request toggles the local state back,
                                            // so it matches the unchanged server state again.
                                            try {
                                                ServiceRegistry.getInstance().getVoiceService().toggleMute();
                                            } catch (RemoteException e1) {
                                            }
                                            TipToast.make(getContext(), R.drawable.chatroom_icon_mai_d, e.getMessage(), Color.parseColor("#FF666666")).show();
                                        }));
                                    }
                                } else {
                                    ChatRoomApi.getInstance().setSeatMute(ChatRoomActivity.this, "" + roomId, seat.getId(), 1, new InfoCallback(getMvpView(), result -> {

                                    }, caller -> {
                                        if (!isFinishing()) {
                                            if (caller.getErrorCode() == 0) {
                                                micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_unmute);
                                                micButton.setTag("unmute");

                                                // If the permission was missing at start, the mic
                                                // has to be set up now with initMic(true); otherwise
                                                // unmute is enough.
                                                if (!recordAudioGranted) {
                                                    if (ServiceRegistry.getInstance().getVoiceService() != null) {
                                                        try {
                                                            ServiceRegistry.getInstance().getVoiceService().initMic(true);
                                                        } catch (RemoteException e) {
                                                        }
                                                    }
                                                } else {
                                                    try {
                                                        if (ServiceRegistry.getInstance().getVoiceService() != null) {
                                                            ServiceRegistry.getInstance().getVoiceService().unmute();
                                                        }
                                                    } catch (RemoteException e) {
                                                    }
                                                }
                                                if (seatsLayout != null && seat != null) {
                                                    seatsLayout.notifySpeaking(seat, true);
                                                }
                                            } else {
                                                TipToast.make(getContext(), R.drawable.chatroom_icon_mai_d, caller.getErrorMsg(), Color.parseColor("#FF666666")).show();
                                            }
                                        }
                                    }, e -> {
                                        TipToast.make(getContext(), R.drawable.chatroom_icon_mai_d, e.getMessage(), Color.parseColor("#FF666666")).show();
                                    }));

                                }
                            } else {
                                micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_disabled);
                            }
                        }
                    });
        } else if (v.getId() == R.id.ibCollapse) {
            // Collapsing leaves the room running in the background, after the overlay permission
            // check.
            exitWithConfirm();
        } else if (v.getId() == R.id.ibClose) {//弹出菜单
            showCloseMenu();
        } else if (v.getId() == R.id.ibGift) { // 礼物
            // The last receiver saved for this room is resolved by the manager; the result may
            // differ from the stored one. Any exception leaves the panel closed.
            try {
                ChatRoomUserEntity user = GiftManageUtil.initInstance(this).getReceiverUser(roomId);
                showGiftPanel(ChatRoomManager.getInstance().findGiftReceiver(user), ResUtil.getString(R.string.a_1000104));
            } catch (Exception e) {
            }
        } else if (v.getId() == R.id.ibBigEmoji) { // 大表情
            // The double-tap guard stops two dialogs from opening. A chosen expression is sent by
            // id as message type 2.
            if (!DoubleClickCheck.isFastDoubleClick()) {
                bigExpressionDialog = new BigExpressionDialog();
                bigExpressionDialog.setOnExpressionSelectedListener((position, expression) -> sendBigEmoji(String.valueOf(expression.getId())));
                bigExpressionDialog.show(getSupportFragmentManager(), "emojiDialog");
            }
        } else if (v.getId() == R.id.btn_send) { // 发消息
            sendChatMessage();
        } else if (v.getId() == R.id.tvCongaiValue) {
            if (getRoomInfo() != null) {
                chatRoomEntity = getRoomInfo().getRoom();
                if (chatRoomEntity != null && !DoubleClickCheck.isFastDoubleClick()) {
                    BottomDialogTopRank bottomDialogTopRank = new BottomDialogTopRank();
                    Bundle mbundle = new Bundle();
                    mbundle.putLong("chatRoomId", chatRoomEntity.getId());
                    bottomDialogTopRank.setArguments(mbundle);
                    bottomDialogTopRank.show(getSupportFragmentManager(), "monthTopDialog");
                }
            }
        } else if (v.getId() == R.id.btnApplyList) {
            if (getRoomInfo() != null) {
                chatRoomEntity = getRoomInfo().getRoom();
                if (chatRoomEntity != null && !DoubleClickCheck.isFastDoubleClick()) {
                    BottomDialogApplyList bottomDialogApplyList = new BottomDialogApplyList();
                    Bundle mbundle = new Bundle();
                    mbundle.putLong("chatRoomId", chatRoomEntity.getId());
                    bottomDialogApplyList.setArguments(mbundle);
                    bottomDialogApplyList.show(getSupportFragmentManager(), "mikeDialog");
                }
            }
        } else if (v.getId() == R.id.btnApplySeat) {//申请普通上麦
            applySeat();
        } else if (v.getId() == R.id.btnApplyBossSeat) {//申请上老板麦
            applyBossSeat();
        } else if (v.getId() == R.id.btnApplySort) {
            // The queue dialog needs this user's queue number to know the seat type, so nothing
            // opens before onQueueNumber has stored one.
            if (!DoubleClickCheck.isFastDoubleClick()) {
                if (getRoomInfo() != null) {
                    chatRoomEntity = getRoomInfo().getRoom();
                    if (chatRoomEntity != null && ChatRoomManager.getInstance().getInQueueNumber() != null) {
                        BottomDialogApplySeatQueue.newInstance(chatRoomEntity.getId(), ChatRoomManager.getInstance().getInQueueNumber().getSeatType()).show(getSupportFragmentManager(), "applySeatQueueDialog");
                    }
                }
            }
        } else if (v.getId() == R.id.tvNotice && !DoubleClickCheck.isFastDoubleClick() && getRoomInfo() != null) {
            chatRoomEntity = getRoomInfo().getRoom();
            if (chatRoomEntity != null) {
                Notice notice = null;
                // A new Notice object is passed only when both the notice title and content are
                // non-empty; otherwise null is passed.
                if (!StringUtils.isEmptyOrNullStr(chatRoomEntity.getNoticeTitle()) && !StringUtils.isEmptyOrNullStr(chatRoomEntity.getNoticeContent())) {
                    notice = new Notice();
                }
                DialogNotice.newInstance(ValueOf.toString(chatRoomEntity.getId()), notice)
                        .show(getSupportFragmentManager(), "dialogNotice");
                new EventTracker().event("roomNotice")
                        .put("chatroomID", String.valueOf(chatRoomEntity.getId()))
                        .put("chatroomName", String.valueOf(chatRoomEntity.getTitle()))
                        .report();
            }
        }
    }

    protected void applyBossSeat() {
        // Reports the tap before asking the presenter, so it is reported even when no presenter is
        // set.
        if (!DoubleClickCheck.isFastDoubleClick()) {
            if (getRoomInfo() != null && getRoomInfo().getRoom() != null) {
                new EventTracker().event("ClickUp")
                        .put("roomoperation", "下单按钮")
                        .put("chatroomType", ChatRoomManager.getInstance().getRoomType())
                        .put("chatroomID", getRoomInfo().getRoom().getId())
                        .put("chatroomName", getRoomInfo().getRoom().getTitle())
                        .report();
            }
            if (getPresenter() != null) {
                ((ChatRoomContract.Presenter) getPresenter()).applyBossSeat(roomId);
            }
        }
    }

    protected void applySeat() {
        // The tap is reported even when applyQueue dropped it inside the 3-second window.
        if (!DoubleClickCheck.isFastDoubleClick()) {
            applyQueue();
            if (getRoomInfo() != null && getRoomInfo().getRoom() != null) {
                new EventTracker().event("ClickUp")
                        .put("roomoperation", "上麦按钮")
                        .put("chatroomType", ChatRoomManager.getInstance().getRoomType())
                        .put("chatroomID", getRoomInfo().getRoom().getId())
                        .put("chatroomName", getRoomInfo().getRoom().getTitle())
                        .report();
            }
        }
    }

    /**
     * 根据身份弹出右上角菜单
     */
    private void showCloseMenu() {
        // The menu resource depends on role: 2, 3, 4, or any other. The item indices below must
        // match the order in each resource. Role 2: share, manager, close, quit. Role 3: share,
        // member admin, quit. Role 4: share, auctioneer, manager, close, quit. Others: share,
        // quit.
        com.noober.menu.FloatMenu menu = new com.noober.menu.FloatMenu(this, closeButton);
        switch (ChatRoomManager.getInstance().getRole()) {
            case 2:
                menu.inflate(R.menu.menu_chatroom_master);
                break;
            case 3:
                menu.inflate(R.menu.menu_chatroom_compere);
                break;
            case 4:
                menu.inflate(R.menu.menu_chatroom_super_admin);
                break;
            default:
                menu.inflate(R.menu.menu_chatroom_player);
                break;
        }
        menu.setOnItemClickListener((v, item) -> {
            switch (ChatRoomManager.getInstance().getRole()) {
                case 2:
                    switch (item) {
                        case 0:
                            shareRoom();
                            break;
                        case 1:
                            onAction(null, 33, null);
                            break;
                        case 2:
                            onAction(null, 12, null);
                            break;
                        case 3:
                            onAction(null, 13, null);
                            break;
                        default:
                            break;
                    }
                    break;
                case 3:
                    switch (item) {
                        case 0:
                            shareRoom();
                            break;
                        case 1:
                            onAction(null, 11, null);
                            break;
                        case 2:
                            onAction(null, 13, null);
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    switch (item) {
                        case 0:
                            shareRoom();
                            break;
                        case 1:
                            onAction(null, 32, null);
                            break;
                        case 2:
                            onAction(null, 33, null);
                            break;
                        case 3:
                            onAction(null, 12, null);
                            break;
                        case 4:
                            onAction(null, 13, null);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    switch (item) {
                        case 0:
                            shareRoom();
                            break;
                        case 1:
                            onAction(null, 13, null);
                            break;
                        default:
                            break;
                    }
                    break;
            }
        });
        if (menuPoint == null) {
            menuPoint = new Point();
            menuPoint.x = (int) closeButton.getX() + closeButton.getWidth();
            // The menu is anchored at the button's right edge, 5 dp below its bottom.
            menuPoint.y = (int) closeButton.getY() + closeButton.getHeight() + DensityUtil.dp2px(5.0F);
        }
        menu.show(menuPoint);
    }

    /**
     * Only the back key is intercepted here. Once the gift panel is hidden, back falls through to
     * the normal handling, which leads on to onBackPressed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes a visible gift panel and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (giftLayout != null && giftLayout.getVisibility() == View.VISIBLE) {
                giftLayout.setVisibility(View.GONE);
                return true;
            } else {
                return super.onKeyUp(keyCode, event);
            }
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    private void showGiftPanel(ChatRoomUserEntity user, String source) {
        // Clearing the pending flag stops a later download broadcast from running the hidden
        // preload over a panel the user opened. Alpha is reset because that preload may have left
        // it at 0.
        giftPending = false;
        keyBoard.reset();
        giftLayout.setReceiverUser(user);
        if (giftLayout.getAlpha() == 0.0F) {
            giftLayout.setAlpha(1.0F);
        }
        giftLayout.setVisibility(View.VISIBLE);
        // The default gift comes from this room's saved selection. checkGiftResources returning
        // true shows a progress indicator, which onGiftResourcesReady, onGiftResourcesFailed or
        // the download broadcast dismisses.
        giftLayout.setDefaultGift(GiftManageUtil.initInstance(this).getSelectGiftUserInfo(roomId), getDefaultBatchGift());
        GiftManageUtil.initInstance(this).setReceiverUser(roomId, user);
        if (ChatDownloadManager.getInstance().checkGiftResources(getContext(), true)) {
            showProgress();
        }
        if (X86Config.isX86() && keyBoard != null) {
            keyBoard.setKeyboardBarVisibility(View.VISIBLE);
        }
        new EventTracker().event("giftPop").put("giftSource", source).report();
    }

    private void shareRoom() {
        // Shares the room's share URL with type 16 and a JSON payload holding room_id. Nothing
        // happens without a social service.
        SocialService socialService = AppServices.getInstance().getSocialService();
        if (socialService != null) {
            String shareurl = getRoomInfo().getShareurl();
            Map map = new HashMap<>();
            map.put("room_id", String.valueOf(roomId));
            socialService.share(shareurl, 16, "人", JSON.toJSONString(map));
        }
    }

    private BatchGift getDefaultBatchGift() {
        return ChatRoomManager.getInstance().getDefaultBatchGift();
    }

    private void sendChatMessage() {
        // Content is trimmed, and blank input is dropped. User info is loaded first, then the ext
        // JSON is built with identity, role and room id, plus VIP fields when available. The
        // message goes to the room conversation as type 1, and the text box is cleared only once
        // onMessageSent reports success.
        if (!DoubleClickCheck.isFastDoubleClick() && etChat != null && etChat.getText() != null) {
            String content = etChat.getText().toString().trim();
            if (!StringUtils.isEmpty(content) && getRoomInfo() != null && getRoomInfo().getRoom() != null) {
                UserSession.loadUserInfo(bean -> {
                    Map map = new HashMap<>(11);
                    map.put("ut", UserSession.getUt());
                    map.put("gouhao", UserSession.getGouhao());
                    map.put("user_id", UserSession.getUserId());
                    map.put("avatar", UserSession.getAvatar());
                    map.put("username", UserSession.getUserName());
                    map.put("cr_s_role", ChatRoomManager.getInstance().getRole());
                    map.put("roomId", ChatRoomManager.getInstance().getRoomId());
                    if (bean != null) {
                        map.put("vip_level", bean.getVipLevel());
                        map.put("vip_status", bean.getVipStatus());
                        map.put("vip_icon", bean.getVipIcon());
                        map.put("vip_frame", bean.getVipFrame());
                    }
                    String conversationId = IMUtil.createConversationId(MessageType.RoomChat, UserSession.getUserId(),
                            "" + getRoomInfo().getRoom().getId());
                    String ext = new GsonBuilder().create().toJson(map);
                    ((ChatRoomContract.Presenter) presenter).sendMessage(conversationId, content, ext, 1);
                });
            }
        }
    }

    private void sendBigEmoji(String emojiId) {
        // Like sendChatMessage, but the body is the emoji id and the type is 2. The ext JSON
        // leaves out user_id and avatar. No input check is made here, so it relies on the dialog
        // supplying an id.
        UserSession.loadUserInfo(bean -> {
            Map map = new HashMap<>(9);
            map.put("ut", UserSession.getUt());
            map.put("gouhao", UserSession.getGouhao());
            map.put("username", UserSession.getUserName());
            map.put("cr_s_role", ChatRoomManager.getInstance().getRole());
            map.put("roomId", ChatRoomManager.getInstance().getRoomId());
            if (bean != null) {
                map.put("vip_level", bean.getVipLevel());
                map.put("vip_status", bean.getVipStatus());
                map.put("vip_icon", bean.getVipIcon());
                map.put("vip_frame", bean.getVipFrame());
            }
            String conversationId = IMUtil.createConversationId(MessageType.RoomChat, UserSession.getUserId(),
                    "" + getRoomInfo().getRoom().getId());
            String ext = new GsonBuilder().create().toJson(map);
            ((ChatRoomContract.Presenter) presenter).sendMessage(conversationId, emojiId, ext, 2);
        });
    }

    @Override
    public void onMessageSendStart() {
    }

    public void loadRoomExtra(long roomId) {
        ((ChatRoomContract.Presenter) presenter).loadRoomExtra(roomId);
    }

    public void subscribeRoom(long roomId, int type) {
        ((ChatRoomContract.Presenter) presenter).subscribeRoom(roomId, type);
    }

    @Override
    public void onMessageSent() {
        if (etChat != null) {
            etChat.setText("");
        }
    }

    @Override
    public void onSubscribeSuccess(int result) {
        // A result of 0 is ignored. Any other value is passed to the data holder and hides the
        // subscribe control.
        if (result != 0) {
            ToastUtil.showShort(this, R.string.chat_room_subscribe_success);
            ChatRoomDataHolder.getInstance().onSubscribed(result);
            if (masterHeaderInfoLayout != null) {
                masterHeaderInfoLayout.subscribeVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGiftResourcesReady() {
        dismissProgress();
    }

    @Override
    public void onGiftResourcesFailed() {
        dismissProgress();
    }

    @Override
    public void onRoomDeleted() {
        // Sets the exit animation, then finishes and leaves the room.
        overridePendingTransition(R.anim.picture_up_in, 0);
        finish();
        leaveRoom();
    }

    @Override
    public void onBalanceLoaded(BalanceEntity entity) {
        if (giftLayout != null) {
            giftLayout.setUserBalance(entity);
        }
        if (redPacketDialog != null) {
            // A null balance is shown in the red-packet dialog as 0.
            redPacketDialog.setTotalFood(entity == null ? 0L : entity.getGou_liang_num());
        }
    }

    @Override
    public void onBlackListAdded() {
    }

    @Override
    public void onBlackListRemoved() {
    }

    @Override
    public void onBlackListFailed() {
        ToastUtil.showToast(this, ResUtil.getString(R.string.a_1000108));
    }

    @Override
    public void onSendMsgFailed(int failReason, String failMsg, String msgContent, int msgType) {
        // Reports failed sends with readable type names: 1 text, 2 emoji, 101 gift, 102 backpack;
        // other types report an empty name. The error code is sent as the fixed string "400" and
        // failReason is not reported. The room id is 0 when no room is loaded.
        long chatRoomId = 0L;
        if (getRoomInfo() != null && getRoomInfo().getRoom() != null) {
            chatRoomId = getRoomInfo().getRoom().getId();
        }
        String msgTypeName = "";
        switch (msgType) {
            case 1:
                msgTypeName = "文字";
                break;
            case 2:
                msgTypeName = "表情";
                break;
            case 101:
                msgTypeName = "送礼";
                break;
            case 102:
                msgTypeName = "背包";
                break;
            default:
                break;
        }
        new EventTracker().event("IMMsgSendFailureError")
                .put("conTpye", "聊天室")
                .put("msgTpye", msgTypeName)
                .put("senderId", UserSession.getUserId())
                .put("receiverId", String.valueOf(chatRoomId))
                .put("content", msgContent)
                .put("errorCode", "400")
                .put("errorDes", failMsg)
                .put("netType", NetworkUtils.getNetWorkTypeName(this))
                .report();
    }

    @Override
    public void onPackageGiftChanged() {
        if (giftLayout != null && !giftLayout.isGiftChecked()) {
            giftLayout.getPackageData();
        }
    }

    @Override
    public void onSendGiftError(int code, String msg) {
        // The message is shown first. Codes -6003 and -6004 reload the backpack data unless
        // isGiftChecked is true. Code -6002 resets the count to the popup's first batch option,
        // and only if the popup has been created.
        ToastUtil.showShort(msg);
        switch (code) {
            case -6004:
            case -6003:
                if (giftLayout != null && !giftLayout.isGiftChecked()) {
                    giftLayout.getPackageData();
                }
                break;
            case -6002:
                if (giftNumPopup != null) {
                    BatchGift gift = giftNumPopup.getFirstGift();
                    if (gift != null) {
                        giftLayout.setSendGiftNum(gift);
                        GiftManageUtil.initInstance(this).setBatchGift(roomId, gift);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // The loading dialog is closed before finishing so it does not outlive the window. The
        // custom exit animation replaces the default one.
        dismissLoadingDialog(false);
        super.finish();
        overridePendingTransition(R.anim.push_no_anim, R.anim.picture_up_out);
    }

    @Override
    public void destory() {
        // Releases every widget that holds timers, animations or downloads and nulls its field, so
        // later callbacks that check for null skip it. This room's saved gift selection is
        // removed. The red-packet manager is released with the rain view.
        super.destory();
        ProcessBroadcastCenter.getInstance().unregisterReceiver(this, serviceReceiver);
        serviceReceiver = null;
        if (redPacketDialog != null) {
            redPacketDialog.dismiss();
            redPacketDialog = null;
        }
        if (seatsLayout != null) {
            seatsLayout.destory();
            seatsLayout = null;
        }
        if (giftLayout != null) {
            giftLayout.destory();
            giftLayout = null;
            GiftManageUtil.initInstance(this).removeSelection(roomId);
        }
        if (smallGiftShow != null) {
            smallGiftShow.destory();
            smallGiftShow = null;
        }
        if (bigGiftShow != null) {
            bigGiftShow.destory();
            bigGiftShow = null;
        }
        if (allSeatGiftShow != null) {
            allSeatGiftShow.destory();
            allSeatGiftShow = null;
        }
        if (redPacketRainShow != null) {
            redPacketRainShow.destory();
            redPacketRainShow = null;
            RedPacketManager.getInstance().release();
        }
        if (redPacketPendantView != null) {
            redPacketPendantView.destory();
            redPacketPendantView = null;
        }
        if (jctxView != null) {
            jctxView.destory();
            jctxView = null;
        }
        if (jcdhView != null) {
            jcdhView.destory();
            jcdhView = null;
        }
        if (giftNumPopup != null) {
            if (giftNumPopup.isShowing()) {
                giftNumPopup.dismiss();
            }
            giftNumPopup = null;
        }
        if (msgListAdapter != null) {
            msgListAdapter.clearCache();
            msgListAdapter = null;
        }
    }

    public void leaveRoom() {
        // All room teardown is delegated to ChatRoomLeaver, so the other paths that leave a room
        // share one routine.
        ChatRoomLeaver.leaveRoom();
    }

    /**
     * 前台时检查悬浮窗权限，结果交给consumer
     */
    private void checkFloatWindowPermission(Consumer<Boolean> consumer) {
        // In the background the answer is false at once, with no prompt. On Android 6.0 and later
        // without overlay permission a dialog is shown, created once and then reshown. OK opens
        // the overlay settings and broadcasts ACTIVITY_FINISHED without calling the consumer.
        // Cancel reports false, quits the room on the server, leaves and finishes. Otherwise the
        // answer is true. Exceptions thrown by the consumer are swallowed.
        if (!inForeground) {
            try {
                consumer.accept(false);
            } catch (Exception e) {
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            if (permissionDialog == null) {
                permissionDialog = new CommonDialog.Builder(getContext())
                        .setTitle(ResUtil.getString(R.string.chat_room_permission_title))
                        .setContent(ResUtil.getString(R.string.chat_room_permission_float_window))
                        .setNeutralButton(ResUtil.getString(R.string.chat_room_permission_ok), v -> {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                            try {
                                startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"));
                            } catch (ActivityNotFoundException e) {
                                ToastUtil.showShort(R.string.chat_room_permission_float_window_simple);
                            }
                            ProcessBroadcastCenter.getInstance().action("ACTIVITY_FINISHED").broadcast(this);
                        })
                        .setNegativeButton(ResUtil.getString(R.string.chat_room_permission_dissmiss), v -> {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                            try {
                                consumer.accept(false);
                            } catch (Exception e) {
                            }
                            ChatRoomApi.getInstance().quitRoom(null, ChatRoomManager.getInstance().getRoomId(), new EmptyCallback());
                            leaveRoom();
                            finish();
                        })
                        .show();
            } else if (!permissionDialog.isDialogShowing()) {
                permissionDialog.showDialog();
            }
        } else {
            try {
                consumer.accept(true);
            } catch (Exception e) {
            }
        }
    }

    public boolean isInForeground() {
        return inForeground;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A room launched again into this instance is parsed like the first launch.
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    /**
     * 送礼选择目标对象
     */
    ChatRoomGiftLayout.GiftSelectListener giftPanelListener = new ChatRoomGiftLayout.GiftSelectListener() {

        @Override
        public void onSendFailed(int failReason, String failMsg, String msgContent, int msgType) {
            // Send failures from the gift panel are reported through the same analytics path as
            // chat messages.
            onSendMsgFailed(failReason, failMsg, msgContent, msgType);
        }

        @Override
        public void onGiftSendToUser(long roomId, boolean isSendAll, long receiverId, int giftId, int count) {
            // The owner's id is parsed from its string, or 0 when the room has no owner. isSendAll
            // chooses the all-seat request; otherwise a single receiver is sent to.
            if (presenter != null) {
                chatRoomEntity = getRoomInfo().getRoom();
                if (chatRoomEntity != null) {
                    long ownerUserId = chatRoomEntity.getOwner() == null ? 0 : IdUtil.parseId(chatRoomEntity.getOwner().getId());
                    if (isSendAll) {
                        // 全麦送礼
                        ((ChatRoomContract.Presenter) presenter).sendGiftToAll(giftId, roomId, ownerUserId, count);
                    } else {
                        // 单个送礼
                        ((ChatRoomContract.Presenter) presenter).sendGift(receiverId, giftId, roomId, ownerUserId, count);
                    }
                }
            }
        }

        @Override
        public void onKnapsackGiftSend(boolean isSendAll, long chatRoomID, int giftID, int giftCount, int receiverId, String user_g_id) {
            // For send-all, the target ids are the gift users' ids, skipping empty ids and "-1".
            // With no gift users nothing is sent. A single receiver is converted to a string id.
            List<String> idList = new ArrayList<>();
            if (isSendAll) {
                List<ChatRoomUserEntity> users = ChatRoomManager.getInstance().getGiftUsers();
                if (users == null || users.isEmpty()) {
                    return;
                }
                for (int i = 0; i < users.size(); i++) {
                    String userId = users.get(i).getId();
                    if (!StringUtils.isEmptyOrNullStr(userId) && !userId.equals("-1")) {
                        idList.add(userId);
                    }
                }
            } else {
                idList.add(ValueOf.toString(receiverId));
            }
            ((ChatRoomContract.Presenter) presenter).sendPackageGift(idList, giftID, giftCount, chatRoomID, user_g_id);
        }

        /**
         * 红包发送
         *
         * @param chatRoomID:房间ID
         * @param sendId:发送人ID
         */
        @Override
        public void onRedPacketSend(long chatRoomID, long sendId) {
            // The title is empty when no room info is loaded. The dialog keeps a reference so
            // onBalanceLoaded can update its balance.
            String roomTitle = ChatRoomManager.getInstance().getRoomInfo() != null ? ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle() : "";
            String chatRoomType = ChatRoomManager.getInstance().getChatRoomType();
            redPacketDialog = SendRedPacketDialogFragment.newInstance(chatRoomID, "" + sendId, "1", chatRoomType, roomTitle);
            redPacketDialog.show(getSupportFragmentManager(), "sendRedPacketDialogFragment");
        }

        @Override
        public void onGiftSend(long roomId, ChatRoomUserEntity owner, GiftEntity gift, BatchGift batchGift, int grade, int count) {
            // Saves the selected gift, receiver and batch per room so the panel reopens with the
            // same choice.
            onGiftItemSelected(roomId, gift, grade, count);
            GiftManageUtil.initInstance(ChatRoomActivity.this).setReceiverUser(roomId, owner);
            GiftManageUtil.initInstance(ChatRoomActivity.this).setBatchGift(roomId, batchGift);
        }

        @Override
        public void onGiftItemSelected(long roomId, GiftEntity gift, int grade, int amount) {
            GiftManageUtil.initInstance(ChatRoomActivity.this).setSelectedGift(roomId, gift, grade, amount);
        }

        @Override
        public void onReceiverClick(View v, ChatRoomUserEntity selectUser) {
            showReceiverPopup(v, selectUser);
        }

        @Override
        public void onGiftNumClick(View v, BatchGift defaultBatchGift) {
            showGiftNumPopup(v, defaultBatchGift);
        }

        @Override
        public void onActionDone() {
            // The panel hides itself once a send finishes.
            giftLayout.setVisibility(View.GONE);
        }

        @Override
        public void onBalanceRefresh() {
            refreshBalance();
        }

        @Override
        public int getAllGiftUserCount() {
            return ChatRoomManager.getInstance().getAllGiftUserCount();
        }
    };

    @Override
    protected boolean isAddToAppManager() {
        // Returns false, so the base activity does not add this activity to its AppManager.
        return false;
    }

    @Override
    protected void handleIntentExtras() {
        super.handleIntentExtras();
        // Delegates to parseIntent so the first launch and onNewIntent take the same path.
        parseIntent(getIntent());
    }

    protected void parseIntent(Intent intent) {
        super.handleIntentExtras();
        // Uses the intent's room when it has one, otherwise the manager's; with neither the
        // activity finishes. The manager is then seeded with a ChatRoomInfo holding only the room,
        // so getRoomInfo is non-null before the network load.
        chatRoomEntity = (ChatRoomEntity) intent.getParcelableExtra("ChatRoomEntity");
        if (chatRoomEntity == null) {
            chatRoomEntity = getRoomEntity();
        }
        if (chatRoomEntity == null) {
            finish();
        } else {
            roomId = chatRoomEntity.getId();
            ChatRoomInfo info = new ChatRoomInfo();
            info.setRoom(chatRoomEntity);
            ChatRoomManager.getInstance().setRoomInfo(info);
            // The extras are read from getIntent(), the activity's current intent, not from the
            // intent argument.
            if (getIntent() != null && getIntent().getExtras() != null) {
                fromSource = getIntent().getExtras().getString("whereFrom");
                godJumpIn = getIntent().getExtras().getBoolean("isGodJumpIn", false);
                paiDanId = getIntent().getExtras().getString("paiDanID", "");
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Points the manager and the dispatch singletons at this activity. The receiver is
        // registered for service life-cycle, voice connection, gift download and recharge
        // broadcasts. Gift and effect resources are checked, and the audio permission is noted
        // once. The join animation starts last.
        super.onCreate(savedInstanceState);
        ChatRoomDialogHelper.init();
        ChatRoomManager.getInstance().setActivity(this);
        ProcessBroadcastCenter.getInstance().registerReceiver(this,
                createServiceReceiver(),
                "SERVICE_CREATED",
                "SERVICE_ON_START_COMMAND",
                "SERVICE_ON_REBIND",
                "SHENG_WANG_CONNECTED",
                "SHENG_WANG_CONNECT_FAILED",
                "com.evmebex.chatroom.service.GiftDownloadService.DownLoadSuc",
                "com.evmebex.android.pay.activity.gotoPrepaidActivity.suc");
        ChatDownloadManager.getInstance().checkGiftResources(getContext(), true);
        ChatDownloadManager.getInstance().checkEffectResources(getContext(), true);
        BigGiftDispatcher.getInstance().register(this);
        CommandDispatcher.getInstance().setHandler(ChatRoomDataHolder.getInstance().getCommandHandler());
        ChatRoomDataHolder.getInstance().setOnMsgListener(this);
        ChatRoomDataHolder.getInstance().setOnMsgUpdateListener(this);
        BigEmojiManager.getInstance().load();
        recordAudioGranted = ContextCompat.checkSelfPermission(this,
                "android.permission.RECORD_AUDIO") == 0;
        firstLoad = true;
        giftPending = true;
        paiDanId = getIntent().getStringExtra("paiDanID");
        showUnlockEmojiTips();
        subscribeSyncData();
        if (ChatRoomManager.getInstance().shouldShowJoinTip()) {
            ToastUtil.show(this, R.string.a_1000207);
        }
        if (getRoomInfo() != null && getRoomInfo().getRoom() != null && AppServices.getInstance().getFirstChargeService() != null) {
            // Asks the first-charge service to show with type "1" for this room, when the service
            // exists and a room is known.
            AppServices.getInstance().getFirstChargeService().show("1", ValueOf.toString(getRoomInfo().getRoom().getId()), getSupportFragmentManager());
        }
        showJoinLoading();
    }

    @Override
    protected void setupWindow() {
        // Keeps the screen on while the room is open. On Android 9 and later, content may draw
        // into the short-edge cutout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void onResume() {
        // Marks the activity as foreground and takes back the command handler and message
        // listeners before reloading, so pushes reach this instance. Voice and manager are told
        // they are in the foreground. Room info is reloaded on every resume.
        inForeground = true;
        CommandDispatcher.getInstance().setHandler(ChatRoomDataHolder.getInstance().getCommandHandler());
        ChatRoomDataHolder.getInstance().setOnMsgListener(this);
        ChatRoomDataHolder.getInstance().setOnMsgUpdateListener(this);
        try {
            if (ServiceRegistry.getInstance().getVoiceService() != null)
                ServiceRegistry.getInstance().getVoiceService().setInBackground(false);
        } catch (RemoteException e) {
        }
        ChatRoomManager.getInstance().setInBackground(false);
        refreshApplyList();
        super.onResume();
        loadRoomInfo();
        updateSubscribeButton();
        refreshSeatButtons();
    }

    @Override
    protected void onStop() {
        // Marks the room as backgrounded. If the user is leaving without finishing, the overlay
        // permission tip or the floating window is shown.
        inForeground = false;
        super.onStop();
        ChatRoomManager.getInstance().setInBackground(true);
        if (!this.isFinishing())
            showFloatWindowPermissionTip();
    }

    @Override
    protected void onDestroy() {
        // Widgets are released first; then the dialog helper is released and the manager's
        // activity reference is cleared.
        destory();
        ChatRoomDialogHelper.release();
        ChatRoomManager.getInstance().setActivity((ChatRoomActivity) null);
        super.onDestroy();
    }

    private void showFloatWindowPermissionTip() {
        // Without permission, a toast is shown unless the app's current activity is the share
        // screen. With permission, the floating room window is shown.
        FloatWindowPermission.check(AppMaster.getInstance().getAppContext(), granted -> {
            if (!granted) {
                if (AppManager.getAppManager().currentActivity() == null ||
                        !AppManager.getAppManager().currentActivity().getClass().getName().contains("com.evmebex.android.share.activity.ShareActivity")) {
                    ToastUtil.showLong(AppMaster.getInstance().getAppContext(), R.string.chat_room_permission_float_window_simple);
                }
            } else {
                ChatRoomShareHelper.showFloatWindow();
            }
        });
    }

    public void exitRoom() {
        // Leaves without the overlay permission dialog, unlike exitWithConfirm.
        super.onBackPressed();
        showFloatWindowPermissionTip();
        ProcessBroadcastCenter.getInstance().action("ACTIVITY_FINISHED").broadcast(this);
    }

    private void exitWithConfirm() {
        // The consumer ignores the granted value: back navigation, the tip and the
        // ACTIVITY_FINISHED broadcast run on either answer. It is not called when the user chooses
        // to open the settings screen.
        checkFloatWindowPermission(granted -> {
            super.onBackPressed();
            showFloatWindowPermissionTip();
            ProcessBroadcastCenter.getInstance().action("ACTIVITY_FINISHED").broadcast(this);
        });
    }

    @Override
    public void onBackPressed() {
        // Back always goes through the overlay permission check first.
        exitWithConfirm();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Transparent status bar and black navigation bar, using the helper for API 23 and later.
        ImmersiveModeUtils.immersiveAboveAPI23(this, false, true, Color.TRANSPARENT, Color.BLACK, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Code 16 returns a seat user and code 200 an edited
        // room. Code 500 carries key_chatroom_manager_type: 1 for a room edit, 2 for a seat user,
        // and any other value, such as the default -1, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16:
                    if (data != null)
                        onSeatUserResult(data);
                    break;
                case 200:
                    if (data != null)
                        onRoomEdited(data);
                    break;
                case 500:
                    if (data != null) {
                        int result = data.getIntExtra("key_chatroom_manager_type", -1);
                        switch (result) {
                            case 1:
                                onRoomEdited(data);
                                break;
                            case 2:
                                onSeatUserResult(data);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void onRoomEdited(Intent data) {
        // Copies title, t, tag and tag URLs onto the shared room. The owner avatar is reloaded
        // with ownerTime, or the server time when ownerTime is empty or "0", so the avatar key
        // changes.
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            //更新本地数据
            ChatRoomEntity mChatRoom = (ChatRoomEntity) bundle.getParcelable("chatRoom");
            if (mChatRoom != null && getRoomInfo() != null && getRoomInfo().getRoom() != null) {
                getRoomInfo().getRoom().setTitle(mChatRoom.getTitle());
                getRoomInfo().getRoom().setT(mChatRoom.getT());
                getRoomInfo().getRoom().setTag(mChatRoom.getTag());
                getRoomInfo().getRoom().setTag_urls(mChatRoom.getTag_urls());
                if (mChatRoom.getOwner() != null) {
                    masterHeaderInfoLayout.name(mChatRoom.getOwner().getNickname());
                }
                ImageLoader.getInstance().loadCircleAvatar(masterHeaderInfoLayout.getCivAvatar(), ownerId, StringUtils.isEmptyOrNullStr(ownerTime) || "0".equals(ownerTime.trim()) ? ValueOf.toString(TimeManager.getInstance().getServiceTime()) : ownerTime);

                if (titleView != null) {
                    titleView.setText(getRoomInfo().getRoom().getTitle() == null ? "" : getRoomInfo().getRoom().getTitle());
                }
            }
        }
    }

    private void onSeatUserResult(Intent data) {
        // A returned seat user opens the gift panel aimed at them, with the seat source label.
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            ChatRoomUserEntity user = (ChatRoomUserEntity) bundle.getParcelable("seatUser");
            showGiftPanel(user, ResUtil.getString(R.string.a_1000103));
        }
    }

    private void showUnlockEmojiTips() {
        // Shows a stored unlock tip once, then overwrites it with "" so it is not shown again.
        String succTip = PreferenceUtil.getString(this, "unlock_emoji_tips", "");
        if (!StringUtils.isEmptyOrNullStr(succTip)) {
            ToastUtil.showShort(succTip);
            // 提示只显示一次
            PreferenceUtil.put(AppMaster.getInstance().getAppContext(), "unlock_emoji_tips", "");
        }
    }

    /**
     * Opens the user dialog for the message's user, by message type: 2 chat author, 5 user who
     * entered, 6 gift sender when isFrom is 1 and the receiver otherwise, 9 red-packet sender.
     * Other types do nothing.
     */
    public void onMsgItemClick(ChatRoomListMsgBean message, int position, int type, int isFrom) {
        if (type == 2) {
            ChatRoomMsgBean mChatRoomMsg = message.getChatRoomMsgBean();
            if (!isFinishing())
                ChatRoomDialogHelper.showUserDialog(this, buildDialogMsg("" + mChatRoomMsg.getUserId()),
                        this, this);
        } else if (type == 5) {
            ChatRoomIntoOutBean chatRoomIntoRoomBean = message.getChatRoomIntoRoomBean();
            if (!isFinishing())
                ChatRoomDialogHelper.showUserDialog(this, buildDialogMsg(chatRoomIntoRoomBean.getUserId()),
                        this, this);
        } else if (type == 6) {
            ChatRoomReceiveGiftBean chatRoomGiftsBean = message.getChatRoomGiftsBean();
            String targetId = isFrom == 1 ? "" + chatRoomGiftsBean.getSender_id() : "" + chatRoomGiftsBean.getReceiver_id();
            if (!isFinishing())
                ChatRoomDialogHelper.showUserDialog(this, buildDialogMsg(targetId), this, this);
        } else if (type == 9) {
            RedPacketPushBean mRedPacketPush = message.getRedPacketPushBean();
            if (mRedPacketPush != null && !isFinishing())
                ChatRoomDialogHelper.showUserDialog(this, buildDialogMsg(mRedPacketPush.getUser_id()), this, this);
        }
    }

    private void showJumpRoomDialog(ChatRoomAllRoomShowGiftBean bean) {
        // Rejects beans with no room id. Otherwise it builds an entity from the gift's room id,
        // template and name, with server time as t. Confirming finishes this activity, leaves the
        // room and enters the other one with source "其他".
        if (bean == null || bean.getRoomID() == 0) {
            ToastUtil.showShort(R.string.chat_room_error_join);
        } else {
            ChatRoomEntity chatRoomEntity = new ChatRoomEntity();
            chatRoomEntity.setId(bean.getGiftRoomID());
            chatRoomEntity.setTemplate(bean.getGiftRoomTemplate());
            chatRoomEntity.setTitle(bean.getGiftRoomName());
            chatRoomEntity.setT(String.valueOf(TimeManager.getInstance().getServiceTime()));
            allRoomGiftDialog = new CommonDialog.Builder(getContext())
                    .setTitle(ResUtil.getString(R.string.a_1000090))
                    .setContent(ResUtil.getString(R.string.a_1000091))
                    .setNeutralButton(ResUtil.getString(R.string.a_1352), v -> {
                        finish();
                        ChatRoomLeaver.leaveRoom();
                        ChatRoomNavigator.enterRoom(getContext(), chatRoomEntity, "其他");
                        if (allRoomGiftDialog != null) {
                            allRoomGiftDialog.dismiss();
                        }
                    })
                    .setNegativeButton(ResUtil.getString(R.string.a_2409), v -> {
                        if (allRoomGiftDialog != null) {
                            allRoomGiftDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * 加入房间失败，提示信息
     */
    public void showJoinError(Throwable e) {
        // Error code 1107 broadcasts CLICK_UPDATE_APK with the server message instead of a toast.
        // Other ApiExceptions show their message, or the join error when it is empty. null and
        // other errors show the join error.
        if (e != null && e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException != null && apiException.getErrorCode() == 1107) {
                // 需要更新版本
                Intent updateIntent = new Intent("CLICK_UPDATE_APK");
                Bundle bundle = new Bundle();
                bundle.putString("joinRoomErrorMsg", apiException.getErrorMsg());
                bundle.putBoolean("isFromJoinRoomClick", true);
                updateIntent.putExtras(bundle);
                ProcessBroadcastCenter.getInstance().intent(updateIntent).broadcast(this);
            } else {
                ToastUtil.showShort(this, StringUtils.isEmptyOrNullStr(((ApiException) e).getErrorMsg()) ? ResUtil.getString(R.string.chat_room_error_join) : ((ApiException) e).getErrorMsg());
            }
        } else {
            ToastUtil.showShort(this, R.string.chat_room_error_join);
        }
    }

    private void resetMessages() {
        // Only when the room changed: the last message id is reset to 0, and the list, history and
        // pending messages are cleared. A delayed subscribe tip is queued for users who have not
        // subscribed (value 1) and whose room role is not 2.
        if (ChatRoomManager.getInstance().isRoomChanged()) {
            ChatRoomDataHolder.getInstance().setLastMsgId(0L);
            ChatRoomDataHolder.getInstance().getMessages().clear();
            ChatRoomDataHolder.getInstance().clearHistory();
            ChatRoomDataHolder.getInstance().clearPending();
            if (getRoomInfo().getRoom().getSubscribed() == 1 && getRoomInfo().getRoom().getRole() != 2) {
                // 5分钟后提示关注
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ChatRoomDataHolder.getInstance().showSubscribeTip();
                    }
                }, 300000);
            }
        }
    }

    private BroadcastReceiver createServiceReceiver() {
        // Memoised, so repeated calls register the same receiver until destory clears it.
        if (serviceReceiver != null) return serviceReceiver;
        serviceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && !StringUtils.isEmpty(intent.getAction())) {
                    String action = intent.getAction();
                    if (action != null) {
                        switch (action) {
                            // Service creation, start and rebind each turn off local audio, so a
                            // restarted service does not start capturing on its own.
                            case "SERVICE_CREATED":
                                if (ServiceRegistry.getInstance().getVoiceService() != null) {
                                    stopVoiceService();
                                }
                                break;
                            case "SERVICE_ON_START_COMMAND":
                                if (ServiceRegistry.getInstance().getVoiceService() != null) {
                                    stopVoiceService();
                                }
                                break;
                            case "SERVICE_ON_REBIND":
                                if (ServiceRegistry.getInstance().getVoiceService() != null) {
                                    stopVoiceService();
                                }
                                break;
                            case "SHENG_WANG_CONNECTED":
                                if (ChatRoomManager.getInstance().getCurrentActivity() != null && ChatRoomManager.getInstance().getCurrentActivity().isInForeground()) {
                                }
                                break;
                            // A failed voice connection closes the manager's current activity and
                            // this one.
                            case "SHENG_WANG_CONNECT_FAILED":
                                if (ChatRoomManager.getInstance().getCurrentActivity() != null) {
                                    ChatRoomManager.getInstance().getCurrentActivity().finish();
                                }
                                ChatRoomActivity.this.finish();
                                break;
                            // A successful gift sync preloads the panel once if it is still
                            // pending, then refreshes its data. The progress indicator is
                            // dismissed on success or failure.
                            case "com.evmebex.chatroom.service.GiftDownloadService.DownLoadSuc":
                                if (intent.getExtras().getBoolean("sync_result") && giftLayout != null) {
                                    if (giftPending) {
                                        showGiftPanelBriefly();
                                    }
                                    giftLayout.refreshGiftData();
                                }
                                dismissProgress();
                                break;
                            // After a recharge, the first-charge dialog is closed, the service is
                            // shown with type "4", and the balance is reloaded.
                            case "com.evmebex.android.pay.activity.gotoPrepaidActivity.suc":
                                if (firstChargeDialog != null)
                                    firstChargeDialog.dismissAllowingStateLoss();
                                if (AppServices.getInstance().getFirstChargeService() != null) {
                                    AppServices.getInstance().getFirstChargeService().show("4", null, getSupportFragmentManager());
                                }
                                refreshBalance();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        };
        return serviceReceiver;
    }

    private void stopVoiceService() {
        // Only turns off local audio capture through setLocalAudioEnabled(false); the service
        // itself keeps running.
        if (ServiceRegistry.getInstance().getVoiceService() != null)
            try {
                ServiceRegistry.getInstance().getVoiceService().setLocalAudioEnabled(false);
            } catch (RemoteException e) {
            }
    }

    /**
     * 透明显示礼物面板一次后隐藏
     */
    private void showGiftPanelBriefly() {
        // Lays the panel out fully transparent for one frame, then hides it again after 50 ms and
        // restores alpha. giftPending is cleared then so the preload runs at most once.
        // showGiftPanel restores the alpha if it opens during that window.
        if (giftLayout != null) {
            giftLayout.post(() -> {
                if (giftLayout != null) {
                    giftLayout.setVisibility(View.VISIBLE);
                    giftLayout.setAlpha(0.0F);
                }
            });
            giftLayout.postDelayed(() -> {
                if (giftLayout != null) {
                    giftLayout.setVisibility(View.GONE);
                    giftLayout.setAlpha(1.0F);
                }
                giftPending = false;
            }, 50);
        }
    }

    private void clearImage(ImageView img) {
        // Puts a 1 px transparent image in both the source and the background, so the overlay cell
        // shows nothing after an emoji.
        img.setImageResource(R.drawable.trans_1px);
        img.setBackgroundResource(R.drawable.trans_1px);
    }

    private void playSeatEmoji(String url, SimpleDraweeView img) {
        // Plays the emoji once and then clears the cell. A failed play evicts the URL from
        // Fresco's cache so the next attempt reloads it.
        AnimPlayer.playOnce(img, url, (result) -> {
            if (img != null)
                clearImage(img);
            if (!result)
                FrescoInitializer.evict(url);
        });
    }

    @Override
    public void showFirstChargeDialog(BalanceEntity entity) {
        // A new dialog is created on each call, with this activity as its listener, so its
        // recharge button reaches openRecharge.
        firstChargeDialog = new ChatRoomMoneyFirstChargeDialog();
        firstChargeDialog.setBalance(entity);
        firstChargeDialog.setListener(this);
        firstChargeDialog.show(getSupportFragmentManager(), "firstChargeDialog");
    }

    @Override
    public void openRecharge(BalanceEntity entity) {
        // Opens recharge with the current balance (0 when unknown), type 2 and source "首充".
        AppServices.getInstance().getRouter().openRecharge(getContext(), entity == null ? 0L : entity.getGou_liang_num(), 2, "首充");
    }
}
