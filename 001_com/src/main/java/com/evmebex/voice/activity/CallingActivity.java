/*
 * Runs the full-screen UI of a one-to-one voice call and mirrors the call state held by the
 * VoiceCallService singleton. onCreate checks that a session exists, copies the session's users
 * and ids into fields, registers this activity as the service listener and applies the service's
 * current status. Service callbacks turn into a status string plus a numeric reason code.
 * applyCallStatus pushes that status back to the service and then shows or hides views for
 * PRE_CALL, CALLING, ON_THE_PHONE or CALL_OVER. During a call, pushed reward cards are stored on
 * the session, flipped, and can fly an icon to an avatar or be shared through a captured
 * screenshot. Leaving goes through overlay and float-window permission checks and a one-time tips
 * dialog before the activity closes.
 */
package com.evmebex.voice.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.FloatWindowPermission;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.share.ScreenshotCapturer;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.UserSession;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.callback.EntityCallback;
import com.evmebex.broadcast.CommonBroadcast;
import com.evmebex.chatroom.bigemoji.BigExpressionDialog;
import com.evmebex.chatroom.download.GiftFileCache;
import com.evmebex.chatroom.entity.GiftEntity;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.analytics.EventTracker;
import com.evmebex.fresco.FrescoInitializer;
import com.evmebex.fresco.loader.FrescoRequest;
import com.evmebex.file.FileHelper;
import com.evmebex.android.link.UrlParser;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.decode.BitmapDecoder;
import com.evmebex.project.storage.CacheDirs;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.services.AppServices;
import com.evmebex.voice.R;
import com.evmebex.voice.anim.CardAnimator;
import com.evmebex.voice.anim.CardFlipHelper;
import com.evmebex.voice.api.CallApi;
import com.evmebex.voice.contract.CallContract;
import com.evmebex.voice.entity.CallEmojiBean;
import com.evmebex.voice.entity.Session;
import com.evmebex.voice.entity.VoiceCallCMDBean;
import com.evmebex.voice.entity.VoiceCallCardBean;
import com.evmebex.voice.entity.VoiceCallGodMoneyBean;
import com.evmebex.voice.entity.VoiceCallTopTipsBean;
import com.evmebex.voice.manager.CallRecordManager;
import com.evmebex.voice.manager.CallRingtone;
import com.evmebex.voice.manager.CallTimer;
import com.evmebex.voice.presenter.CallPresenterImpl;
import com.evmebex.voice.service.VoiceCallService;
import com.evmebex.voice.text.CallTextProvider;
import com.evmebex.voice.widgets.CallEndDialog;
import com.evmebex.voice.widgets.ShareCallVoiceCardView;
import com.evmebex.widgets.imageview.NewCircleImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.agora.rtc.RtcEngine;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 通话界面
 */
public class CallingActivity extends BaseMvpActivity implements CallContract.CallView, VoiceCallService.CallEventListener {

    private TextView titleView;
    private ImageView backgroundView;
    private NewCircleImageView civAvatar;

    /**
     * 通话模糊背景
     */
    private SimpleDraweeView civAvatarBackground;

    /**
     * Shown with the two small avatars once the call is connected or the session is MATCH, in
     * place of the large single avatar civAvatar used while ringing.
     */
    private View headerLayout;

    /**
     * 头像
     */
    private NewCircleImageView civAvatarLeft;
    /**
     * Shows the other party. applyCallStatus loads the caller here when the current user is the
     * callee (callRole 1), and the callee when the current user is the caller; civAvatarLeft
     * always shows the current user.
     */
    private NewCircleImageView civAvatarRight;

    /**
     * 双方昵称
     */
    private TextView tvNameLeft;
    /**
     * Other party's name, set next to civAvatarRight. tvNameLeft is always filled from
     * UserSession.
     */
    private TextView tvNameRight;

    /**
     * 年龄
     */
    private TextView tvAge;

    /**
     * 性别
     */
    private ImageView ivGender;

    /**
     * VIP
     */
    private ImageView ivVip;

    /**
     * 性别和VIP按钮整体容器
     */
    private View layoutGenderAndVip;

    /**
     * 性别按钮容器，性别图标外背景有区别
     */
    private View layoutGender;

    /**
     * 头像上浮动图标
     */
    private ImageView ivPickUpIcon;

    /**
     * Tapping it runs requestLeave, the same permission-checked exit path as the back button.
     */
    private View btnCollapse;

    /**
     * 通话描述
     */
    private TextView tvCallDesc;
    /**
     * Recharge button. It is made visible only when requestCall fails with error code 20003, and
     * it is hidden again in PRE_CALL, CALLING, ON_THE_PHONE and CALL_OVER.
     */
    private Button btnCallDesc;
    /**
     * Bound to CallTimer together with tvClock during the call, and reused to show the end-of-call
     * message for the CALL_OVER reason codes that do not use tvCallDesc.
     */
    private TextView tvOnThePhoneTips;

    /**
     * 通话计时
     */
    private TextView tvClock;

    /**
     * 最上方浮动提示
     */
    private View layoutTips;
    /**
     * Text of a pushed top tip; onTipsPush shows an empty string when the content is null or
     * empty.
     */
    private TextView tvTipsContent;
    /**
     * Optional action of a pushed tip. It is visible and clickable only when the tip has button
     * text.
     */
    private TextView btnTips;

    /**
     * 上滑收起顶部提示时记录的按下位置
     */
    private int touchStartY = 0;

    /**
     * 服务端因余额不足结束通话时显示
     */
    private View layoutEndByNoMoney;
    /**
     * Gets the other party's avatar in applyCallStatus, loaded once, when the drawable is still
     * empty.
     */
    private NewCircleImageView civAvatarEndByNoMoney;
    /**
     * Its text is formatted with a different argument depending on callRole, so the no-balance
     * message addresses the right person.
     */
    private TextView tvEndByNoMoney;

    /**
     * 神金
     */
    private TextView tvGodMoney;

    /**
     * 卡牌布局
     */
    private View layoutCard;
    /**
     * Back face of the reward card. CardFlipHelper, set up in initData with layoutCard,
     * layoutFront and cardBack, animates between this view and layoutFront.
     */
    private ImageView cardBack;

    /**
     * 卡牌状态翻转动画
     */
    private CardFlipHelper cardFlipHelper;
    /**
     * Auto-flip scheduled by showFrontCard 20 seconds after a card is turned. It flips through the
     * helper and then re-renders the current session card with skipFly false, so the reward icon
     * flies again. showCard removes it from UIHandler first, so rendering a card cancels any
     * pending timeout.
     */
    private Runnable cardTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // The helper is created in initData; the check keeps a late post from failing if the
            // task runs before that.
            if (cardFlipHelper != null)
                cardFlipHelper.flipToFront(result -> {
                    VoiceCallCardBean bean = getCurrentCardBean();
                    if (bean != null) {
                        showCard(bean, false);
                    }
                });
        }
    };

    private ImageView cardFront;
    private View layoutFront;
    private TextView tvCardContent0;
    private TextView tvCardContent1;
    private TextView tvCardDesc;
    private ImageView ivCardGift;

    /**
     * 飞向双方的icon
     */
    private ImageView ivCardGiftIconAnim;
    /**
     * Share button, used only for card type 4 before the card is shared; the callee never sees it.
     */
    private Button btnCard;
    /**
     * Reward row under the card title. It is hidden by default in showCard and shown only when the
     * card carries a gift id or rewards.
     */
    private View layoutCardGift;
    private View bgCard;
    /**
     * Star shimmer view; its animation starts once the card becomes clickable and stops when the
     * card is turned.
     */
    private SimpleDraweeView ivCardStar;
    /**
     * Halo view, animated only while the connected call has no card yet (refreshOnThePhoneCard).
     */
    private SimpleDraweeView ivCardHalo;

    /**
     * Rendered to a bitmap by shareCallCard; applyCallStatus fills its left and right avatars the
     * first time each avatar view is empty.
     */
    private ShareCallVoiceCardView shareCardView;

    /**
     * 通话中心动画表情
     */
    private SimpleDraweeView animAvatarLeft;
    /**
     * Target of onCallEmoji; animAvatarLeft receives showEmojiLeft. Each view is reset to a
     * transparent pixel after its animation ends.
     */
    private SimpleDraweeView animAvatarRight;

    /**
     * 通话大表情
     */
    private ImageButton ibBigEmoji;

    /**
     * 底部通话控制区
     */
    private ImageButton ibMute;
    /**
     * Disabled in PRE_CALL and CALLING, enabled in enterOnThePhone; the click flips the RTC
     * speakerphone state.
     */
    private ImageButton ibSpeaker;
    /**
     * Starts a plain share (shareCallCard(false)), which never marks a card as shared.
     */
    private ImageButton ibShare;
    /**
     * Bottom control bar. It is hidden while ringing, shown when connected, and also shown by
     * startCall as soon as joining the channel succeeds.
     */
    private View layoutOnThePhone;

    /**
     * 通话中
     */
    private View btnEndCall;

    /**
     * 待接听
     */
    private View pickUpLayout;

    /**
     * 取消接听
     */
    private View hangUpLayout;

    /**
     * 接听
     */
    private View btnPickUp;

    /**
     * 主动发起用户
     */
    private UserInfoBean caller;

    /**
     * 被动接听用户
     */
    private UserInfoBean beCaller;

    /**
     * 主叫userid
     */
    private String callerUserId;

    /**
     * Callee id from the session's getBeCallerUserId4Single. refreshSessionState compares it to
     * the current user to set callRole: 1 when the current user is the callee, otherwise 2.
     */
    private String beCallerUserId;

    /**
     * 我的角色,被叫为1 主叫为2
     */
    private int callRole;

    /**
     * 当前通话的会话ID
     */
    private String channelId = "channelid";
    /**
     * Recreated on every accepted tap of ibBigEmoji rather than reused.
     */
    protected BigExpressionDialog emojiDialog;

    /**
     * Built lazily by showLeaveChatRoomDialog; dismissed and cleared in destory.
     */
    CommonDialog leaveChatRoomDialog;

    /**
     * Built lazily; shown only until the user confirms once, after which a preference skips it.
     */
    private CommonDialog minTipsDialog;

    /**
     * Built on first need and reused while it is not showing; dismissed and cleared in destory.
     */
    private CommonDialog overlayPermissionDialog;

    /**
     * Confirmation before ending a connected call; its neutral button calls hangUp.
     */
    private CommonDialog confirmEndDialog;

    /**
     * Set true in onResume and false only in onStop, so it stays true while the activity is paused
     * but still visible. It gates the confirm and overlay dialogs, and isForeground returns it.
     */
    private boolean isResumed;
    private SensorManager sensorManager;
    private PowerManager powerManager;
    /**
     * Proximity screen-off wake lock created in initSensors. ProximityListener acquires it when
     * something is near during a call and releases it when the object moves away.
     */
    private PowerManager.WakeLock wakeLock;

    private Sensor proximitySensor;

    /**
     * Registered in initSensors and unregistered in destory, where the field is set to null.
     */
    private ProximityListener proximityListener;

    /**
     * Used only by ProximityListener to skip proximity handling while a wired headset is
     * connected.
     */
    private AudioManager audioManager;

    /**
     * Read from the "whereFrom" intent extra in loadSessionInfo and onNewIntent, and reported as
     * the "source" of the volteCall event, with an empty string when it is null.
     */
    private String whereFrom;

    /**
     * End-of-call dialog. Only one is kept: showEndDialog dismisses a showing one before creating
     * the next.
     */
    private CallEndDialog callEndDialog;

    /**
     * Copied from the session. "MATCH" sessions skip the ringing screens and go straight to the
     * connected layout, and only "NORMAL" sessions request a channel in loadCallChannel.
     */
    private String sessionType;

    // 记录坐标信息
    private int[] flyStartPos = new int[2];
    /**
     * Screen positions of the two avatars, measured lazily by prepareFlyPositions. A value of 0 in
     * element 0 means they have not been measured yet.
     */
    private int[] leftAvatarPos = new int[2];
    private int[] rightAvatarPos = new int[2];

    /**
     * Decides whether closing the end dialog finishes the activity. onNewIntent clears it so that
     * dismissing the previous call's dialog does not close the reused screen; showEndDialog sets
     * it again.
     */
    private boolean finishOnDismiss = true;
    /**
     * Set by the share callback when a type-4 card is shared. onResume checks it on return from
     * the share screen and calls markCardShared.
     */
    private boolean cardShared = false;


    /**
     * Registered through BroadcastCenter in onCreate for ACTION_VOICE_CALL_END and unregistered in
     * destory. It is the path by which a finished call shows the end dialog.
     */
    CommonBroadcast callEndReceiver = new CommonBroadcast() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            switch (intent.getAction()) {
                case "ACTION_VOICE_CALL_END":
                    // Only a session that actually connected (isHaveACall) gets the end dialog
                    // with its channel and final duration. A missing extra, a null session or an
                    // unconnected call just closes the screen after 3 seconds.
                    if (intent.getExtras() != null && intent.hasExtra("ACTION_VOICE_CALL_END")) {
                        BundleData bundleData = intent.getParcelableExtra("ACTION_VOICE_CALL_END");
                        Session session = (Session) bundleData.get("session");
                        if (session != null && session.isHaveACall()) {
                            showEndDialog(session.getChannel(), session.getCallFinalDuration());
                        } else {
                            finishLater();
                        }
                    } else {
                        finishLater();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The presenter comes from newPresenter, which builds a CallPresenterImpl that later receives
     * card reports and big-emoji sends.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 服务端结束通话
     */
    @Override
    public void onInviteEndByServer(VoiceCallCMDBean bean) {
        // Reason 5 reveals the no-balance panel before the status change. The CALL_OVER branch of
        // applyCallStatus does not hide that panel, so it stays up beside the code 17 end message.
        if (bean != null) {
            if (bean.getReason() == 5) {
                layoutEndByNoMoney.setVisibility(View.VISIBLE);
            }
        }
        setCallStatusWithCode(17, "CALL_OVER");
    }

    /**
     * When the card's back face is showing, flips it and re-renders the session's card with the
     * fly animation, like the timeout task.
     */
    @Override
    public void initHandler() {
        if (cardFlipHelper != null && cardFlipHelper.isBackShowing()) {
            cardFlipHelper.flipToFront(result -> {
                VoiceCallCardBean bean = getCurrentCardBean();
                if (bean != null) {
                    showCard(bean, false);
                }
            });
        }
    }


    /**
     * Pass-through, so cards forwarded by the presenter take the same path as pushed ones.
     */
    @Override
    public void forwardCardPush(VoiceCallCardBean bean) {
        onCardPush(bean);
    }

    /**
     * Loads only when a bean arrives; its URL is played on the left animation view.
     */
    @Override
    public void showEmojiLeft(CallEmojiBean bean) {
        if (bean != null)
            loadEmojiInto(bean.getUrl(), animAvatarLeft);
    }

    /**
     * Shows a pushed tip and schedules it to hide after getDuration seconds, e.g. a duration of 5
     * posts the hide 5000 ms later. The user can also swipe it up earlier through the touch
     * listener set in initData.
     */
    @Override
    public void onTipsPush(VoiceCallTopTipsBean bean) {
        if (bean != null) {
            UIHandler.get().postDelayed(() -> layoutTips.setVisibility(View.GONE), bean.getDuration() * 1000);
            layoutTips.setVisibility(View.VISIBLE);
            // Null or empty content becomes an empty string, so a tip without text still shows its
            // layout.
            tvTipsContent.setText(StringUtils.isEmptyOrNullStr(bean.getContent()) ? "" : bean.getContent());
            if (!StringUtils.isEmptyOrNullStr(bean.getBtnText())) {
                btnTips.setVisibility(View.VISIBLE);
                btnTips.setText(bean.getBtnText());
                // The click opens the bean's jump target through UrlParser, with the activity's
                // context.
                btnTips.setOnClickListener(view -> {
                    UrlParser.jump(getContext(), bean.getBtnJump());
                });
            } else {
                btnTips.setVisibility(View.GONE);
                // Clearing the listener stops the hidden button from keeping the previous tip's
                // jump target.
                btnTips.setOnClickListener(null);
            }
        }
    }

    /**
     * A null push hides the label; any non-null bean shows its content as is.
     */
    @Override
    public void onGodMoneyPush(VoiceCallGodMoneyBean bean) {
        if (bean == null) {
            tvGodMoney.setVisibility(View.GONE);
        } else {
            tvGodMoney.setVisibility(View.VISIBLE);
            tvGodMoney.setText(bean.getContent());
        }
    }

    /**
     * Accepts a card only when its recordId is non-zero and no card is stored yet, or when its
     * recordId is greater than the stored one. For example, with a stored card 7, another push of
     * 7 is ignored and 8 is accepted, so repeated or older pushes cannot replace a newer card.
     */
    @Override
    public void onCardPush(VoiceCallCardBean bean) {
        if (bean != null && bean.getRecordId() != 0 &&
                (VoiceCallService.getInstance() == null || VoiceCallService.getInstance().getSession() == null || VoiceCallService.getInstance().getSession().getVoiceCallCardBean() == null
                        || bean.getRecordId() == 0 || bean.getRecordId() > VoiceCallService.getInstance().getSession().getVoiceCallCardBean().getRecordId())) {
            /**
             * 更新卡牌奖励上报
             */
            if (getPresenter() != null)
                ((CallContract.Presenter) getPresenter()).reportCardReward(bean.getRecordId());

            // The card must be stored on the session before any flip, because the flip callbacks
            // and showCard read it back through getCurrentCardBean.
            if (VoiceCallService.getInstance() != null && VoiceCallService.getInstance().getSession() != null)
                VoiceCallService.getInstance().getSession().setVoiceCallCardBean(bean);

            // The caller flips only if the back face is showing. The callee sees the card turned
            // at once by showFrontCard, and after 1000 ms it is flipped and rendered with the fly
            // animation, again only if the back is showing.
            if (UserSession.isCurrentUser(callerUserId)) {
                // 主叫方，加载翻卡动画
                if (cardFlipHelper != null && cardFlipHelper.isBackShowing())
                    cardFlipHelper.flipToFront(result -> showCard(getCurrentCardBean(), false));
            } else {
                // 被动接听，直接正面朝上，展示卡牌内容
                showFrontCard();
                // 1秒后再翻转卡牌
                UIHandler.get().postDelayed(() -> {
                    // Checked again inside the delayed task, since the card may have changed state
                    // during the 1-second wait.
                    if (cardFlipHelper != null && cardFlipHelper.isBackShowing())
                        cardFlipHelper.flipToFront(result -> showCard(getCurrentCardBean(), false));
                }, 1000L);
            }
        }
    }

    /**
     * Code 16 shows the end message only if the service still reports an active call.
     */
    @Override
    public void onConnectionBanned() {
        setCallStatusWithCode(16, "CALL_OVER");
    }

    /**
     * Emoji events from the service play on the right-hand animation view.
     */
    @Override
    public void onCallEmoji(CallEmojiBean bean) {
        if (bean != null) {
            loadEmojiInto(bean.getUrl(), animAvatarRight);
        }
    }


    /**
     * 卡牌弹出处理
     * 翻转，牌面赋值，弹出，
     *
     * @param bean
     */
    private void showCard(VoiceCallCardBean bean, boolean skipFly) {
        // Renders a card onto the front face. The card becomes tappable only after getIntervalTime
        // seconds, e.g. 3 gives a 3000 ms delay during which taps only shake it. skipFly true
        // re-renders without replaying the gift or reward flight, as refreshOnThePhoneCard does.
        if (bean != null) {
            // Cancels any pending 20-second auto flip so it cannot fire over the card being
            // rendered.
            UIHandler.get().removeCallbacks(cardTimeoutTask);
            layoutCard.setTag("clickable:false");
            UIHandler.get().postDelayed(() -> {
                // The delayed task can run after views are released, so it re-checks them before
                // marking the card clickable and starting the star shimmer.
                if (layoutCard != null && ivCardStar != null) {
                    layoutCard.setTag("clickable:true");
                    /**
                     * 开启卡片通用闪光动画
                     */
                    CardAnimator.startStarAnim(ivCardStar);
                }
            }, bean.getIntervalTime() * 1000);

            // Every reward field is reset to hidden or blank before the type switch, so nothing
            // from a previous card stays when the new type fills fewer fields.
            layoutCard.setVisibility(View.VISIBLE);
            tvCardContent0.setText(StringUtils.isEmptyOrNullStr(bean.getTitle()) ? "" : bean.getTitle());
            btnCard.setVisibility(View.GONE);
            if (StringUtils.isEmptyOrNullStr(bean.getDesc())) {
                tvCardDesc.setVisibility(View.GONE);
            } else {
                tvCardDesc.setVisibility(View.VISIBLE);
                tvCardDesc.setText(bean.getDesc());
            }
            layoutCardGift.setVisibility(View.GONE);
            tvCardContent1.setText("");
            ivCardGift.setImageResource(R.drawable.trans_1px);
            ivCardGiftIconAnim.setImageResource(R.drawable.trans_1px);
            ivCardGiftIconAnim.setVisibility(View.GONE);
            // Type 2 looks up a gift by its numeric id in GiftFileCache; types 3 and 4 use the
            // same front image; any other type shows the plain front with only title and
            // description.
            switch (bean.getCardType()) {
                case 2:
                    cardFront.setImageResource(R.drawable.voice_call_card_gift);
                    if (StringUtils.isEmptyOrNullStr(bean.getGiftId())) {
                        layoutCardGift.setVisibility(View.GONE);
                    } else {
                        layoutCardGift.setVisibility(View.VISIBLE);
                        // The gift id is converted with ValueOf.toInt. When the cache has no entry
                        // or no knapsack data, the row stays visible with a blank image and text,
                        // and flyGift receives null and does not animate.
                        GiftEntity entity = GiftFileCache.getInstance().getGift(ValueOf.toInt(bean.getGiftId()));
                        if (entity != null && entity.getKnapsackEntity() != null) {
                            ImageLoader.getInstance().loadWithPlaceholder(entity.getKnapsackEntity().getPg_tbl(), ivCardGift, com.evmebex.chatroomres.R.drawable.icon_gift_default, com.evmebex.chatroomres.R.drawable.icon_gift_default);
                            tvCardContent1.setText(ResUtil.getString(R.string.voice_call_card_gift, entity.getKnapsackEntity().getPg_name(), bean.getGiftNum()));
                            ImageLoader.getInstance().loadWithPlaceholder(entity.getKnapsackEntity().getPg_tbl(), ivCardGiftIconAnim, com.evmebex.chatroomres.R.drawable.icon_gift_default, com.evmebex.chatroomres.R.drawable.icon_gift_default);
                        }
                        // 礼物图片飞向对应头像
                        if (!skipFly) flyGift(entity);
                    }
                    break;
                case 3:
                    cardFront.setImageResource(R.drawable.voice_call_card_gouliang);
                    if (StringUtils.isEmptyOrNullStr(bean.getRewards())) {
                        layoutCardGift.setVisibility(View.GONE);
                    } else {
                        layoutCardGift.setVisibility(View.VISIBLE);
                        // The rewards string is formatted into the resource text; the icon next to
                        // it is set below whether or not rewards are present.
                        tvCardContent1.setText(ResUtil.getString(R.string.voice_call_gouliang, bean.getRewards()));
                    }
                    ivCardGift.setImageResource(R.drawable.voice_call_icon_gouliang);
                    // Type 3 flies its icon to the caller's avatar, unless the caller of showCard
                    // asked to skip the flight.
                    if (!skipFly) flyGouliang();
                    break;
                case 4:
                    cardFront.setImageResource(R.drawable.voice_call_card_gouliang);
                    // 分享后领取勾量
                    if (bean.isShared()) {
                        if (StringUtils.isEmptyOrNullStr(bean.getDesc())) {
                            tvCardDesc.setVisibility(View.GONE);
                        } else {
                            tvCardDesc.setVisibility(View.VISIBLE);
                            tvCardDesc.setText(bean.getDesc());
                        }
                        btnCard.setVisibility(View.GONE);
                    } else {
                        tvCardDesc.setText("");
                        btnCard.setVisibility(View.VISIBLE);
                        btnCard.setOnClickListener(view -> {
                            btnCard.setVisibility(View.VISIBLE);
                            shareCallCard(true);
                        });
                    }
                    break;
                default:
                    cardFront.setImageResource(R.drawable.voice_call_card_normal);
                    break;
            }

            // 被呼叫者不能领取宝箱
            if (UserSession.isCurrentUser(beCallerUserId)) {
                btnCard.setVisibility(View.GONE);
                tvCardDesc.setVisibility(View.VISIBLE);
                tvCardDesc.setText(R.string.voice_call_card_of_caller);
            }
        }
    }

    /**
     * Flies the gift icon from the card center. For the caller it targets the right avatar (the
     * callee); for the callee it targets the left avatar (the callee itself). Either way the gift
     * lands on the callee. A null entity skips the animation after positions are measured.
     */
    private void flyGift(GiftEntity entity) {
        if (!isFinishing()) {
            LogUtils.d("CallDev", "flyGift");
            prepareFlyPositions();
            if (entity != null) {
                if (entity.getKnapsackEntity() != null)
                    ImageLoader.getInstance().loadWithPlaceholder(entity.getKnapsackEntity().getPg_tbl(), ivCardGiftIconAnim, com.evmebex.chatroomres.R.drawable.icon_gift_default, com.evmebex.chatroomres.R.drawable.icon_gift_default);
                if (UserSession.isCurrentUser(callerUserId)) {
                    CardAnimator.flyTo(ivCardGiftIconAnim, civAvatarRight, flyStartPos, rightAvatarPos, 1000);
                } else {
                    CardAnimator.flyTo(ivCardGiftIconAnim, civAvatarLeft, flyStartPos, leftAvatarPos, 1000);
                }
            }
        }
    }

    /**
     * Flies the reward icon. For the caller it targets the left avatar (the caller itself); for
     * the callee the right avatar (the caller). So this reward always lands on the caller, the
     * opposite target of flyGift.
     */
    private void flyGouliang() {
        if (!isFinishing()) {
            LogUtils.d("CallDev", "flyGouLiang");
            prepareFlyPositions();
            ivCardGiftIconAnim.setImageResource(R.drawable.voice_call_icon_gouliang);
            if (UserSession.isCurrentUser(callerUserId)) {
                CardAnimator.flyTo(ivCardGiftIconAnim, civAvatarLeft, flyStartPos, leftAvatarPos, 1000);
            } else {
                CardAnimator.flyTo(ivCardGiftIconAnim, civAvatarRight, flyStartPos, rightAvatarPos, 1000);
            }
        }
    }

    /**
     * Measures once: the start point is the top-left of a 120 dp box centered in the card. For
     * example, a 1080 px wide screen with 120 dp equal to 360 px gives x = 540 - 180 = 360; a card
     * at y 800 that is 600 px high gives y = 800 + (600 - 360) / 2 = 920.
     */
    private void prepareFlyPositions() {
        if (leftAvatarPos == null || leftAvatarPos.length < 1 || leftAvatarPos[0] == 0) {
            int[] loc = new int[2];
            layoutCard.getLocationOnScreen(loc);
            LogUtils.d("CallDev", "fly layoutCard.getHeight():" + layoutCard.getHeight() + " ivCardGiftIconAnim.getWidth():" + ivCardGiftIconAnim.getWidth());
            flyStartPos[0] = DeviceUtils.getScreenWidth(this) / 2 - DensityUtil.dip2px(120.0F) / 2;
            flyStartPos[1] = loc[1] + (layoutCard.getHeight() - DensityUtil.dip2px(120.0F)) / 2;
            civAvatarLeft.getLocationOnScreen(leftAvatarPos);
            civAvatarRight.getLocationOnScreen(rightAvatarPos);
        }
    }

    /**
     * The callee, or a card still inside its interval delay, only gets a shake. The caller reports
     * the click and turns the card; any other user falls through without effect.
     */
    private void onCardClick() {
        if (layoutCard != null) {
            if (UserSession.isCurrentUser(beCallerUserId) || "clickable:false".equals(layoutCard.getTag())) {
                CardAnimator.shake(layoutCard);
            } else {
                if (UserSession.isCurrentUser(callerUserId)) {

                    /**
                     * 上报卡牌点击事件
                     */
                    if (getPresenter() != null)
                        ((CallContract.Presenter) getPresenter()).reportCardClick();

                    showFrontCard();
                }
            }
        }
    }

    /**
     * Turns the card: stops both shimmer animations, makes both faces visible for the flip and
     * calls flipToBack. It then replaces any pending auto flip with a new one 20 seconds later, so
     * at most one timeout is queued.
     */
    private void showFrontCard() {
        CardAnimator.stopStarAnim();
        CardAnimator.stopHaloAnim();
        layoutFront.setVisibility(View.VISIBLE);
        cardBack.setVisibility(View.VISIBLE);
        if (cardFlipHelper != null) {
            UIHandler.get().removeCallbacks(cardTimeoutTask);
            cardFlipHelper.flipToBack();

            /**
             * 20秒后自动翻转卡牌
             */
            UIHandler.get().postDelayed(cardTimeoutTask, 20 * 1000L);

        }
    }


    /**
     * Null-safe read of the card stored on the service's session; returns null when the service,
     * the session or the card is missing.
     */
    private VoiceCallCardBean getCurrentCardBean() {
        Session session;
        if (VoiceCallService.getInstance() != null) {
            session = VoiceCallService.getInstance().getSession();
        } else {
            session = null;
        }
        return session != null ? session.getVoiceCallCardBean() : null;
    }


    /**
     * Runs only while the service status is ON_THE_PHONE. With no card yet it shows the back face
     * with star and halo animations; with a stored card it shows the front and re-renders it
     * without the fly animation. Outside a call it hides the reward row.
     */
    private void refreshOnThePhoneCard() {
        if (VoiceCallService.getInstance() != null && "ON_THE_PHONE".equals(VoiceCallService.getInstance().getStatus())) {
            VoiceCallCardBean card = null;
            if (VoiceCallService.getInstance().getSession() != null)
                card = VoiceCallService.getInstance().getSession().getVoiceCallCardBean();
            layoutCardGift.setVisibility(View.VISIBLE);

            if (card == null) {
                // 显示卡牌背面，并闪光
                layoutFront.setVisibility(View.GONE);
                cardBack.setVisibility(View.VISIBLE);

                // 开闪光和Halo动画
                CardAnimator.startStarAnim(ivCardStar);
                CardAnimator.startHaloAnim(ivCardHalo);

            } else {
                // 显示正面卡牌
                layoutFront.setVisibility(View.VISIBLE);
                cardBack.setVisibility(View.GONE);
                showCard(card, true);
            }
        } else {
            layoutCardGift.setVisibility(View.GONE);
        }
    }

    /**
     * 设置通话状态
     *
     * @param statusCode
     */
    private void setCallStatus(String statusCode) {
        // Uses reason code -99, which no CALL_OVER case matches, so an ended call shows the
        // default end message.
        setCallStatusWithCode(-99, statusCode);
    }

    /**
     * @param statusCode 状态原因码
     * @param code       通话状态
     */
    private void setCallStatusWithCode(final int statusCode, String code) {
        // Applies a status with no refusal reason; only onInviteRefusedByInviter passes a reason,
        // through applyCallStatus directly.
        applyCallStatus(statusCode, code, null);
    }

    /**
     * 按状态显示或隐藏各元素
     *
     * @param statusCode 状态原因码
     * @param code       新的通话状态
     * @param reason     拒绝通话的原因
     */
    private void applyCallStatus(int statusCode, String code, String reason) {
        // 更新状态到服务
        if (VoiceCallService.getInstance() != null)
            VoiceCallService.getInstance().updateStatus(code);

        // 更新背景
        File file = FileHelper.getFile(PreferenceUtil.getString(getContext(), "key_sp_voice_call_background", ""));
        // The background path comes from a preference; the image is loaded only when that file
        // exists, otherwise the layout's background stays.
        if (file != null && file.exists()) {
            ImageLoader.getInstance().loadFile(file, backgroundView);
        }
        // 加载头像
        if (callRole == 1) {
            // Avatars and names are loaded only while the target view has no drawable, so repeated
            // status changes do not reload them. With callRole 1 the other party is the caller.
            if (caller != null && civAvatar.getDrawable() == null) {
                titleView.setText(caller.getUsername() != null ? caller.getUsername() : "");
                ImageLoader.getInstance().loadAvatar(civAvatar, caller.getAvatar(), callerUserId);
            }

            if (caller != null && civAvatarRight.getDrawable() == null) {
                ImageLoader.getInstance().loadAvatar(civAvatarRight, caller.getAvatar(), callerUserId);
                tvNameRight.setText(caller.getUsername());
                shareCardView.setAvatarRight(caller.getAvatar(), callerUserId);
                ImageLoader.getInstance().loadAvatar(civAvatarEndByNoMoney, caller.getAvatar(), callerUserId);
            }

            // The no-balance text is always reformatted, so it matches the current role even when
            // the avatar was loaded earlier.
            tvEndByNoMoney.setText(ResUtil.getString(R.string.voice_call_end_call_no_money, "TA"));
        } else {
            if (beCaller != null && civAvatar.getDrawable() == null) {
                titleView.setText(beCaller.getUsername() != null ? beCaller.getUsername() : "");
                ImageLoader.getInstance().loadAvatar(civAvatar, beCaller.getAvatar(), beCallerUserId);
            }
            if (beCaller != null && civAvatarRight.getDrawable() == null) {
                ImageLoader.getInstance().loadAvatar(civAvatarRight, beCaller.getAvatar(), beCallerUserId);
                tvNameRight.setText(beCaller.getUsername());
                shareCardView.setAvatarRight(beCaller.getAvatar(), beCallerUserId);
                ImageLoader.getInstance().loadAvatar(civAvatarEndByNoMoney, beCaller.getAvatar(), beCallerUserId);
            }

            tvEndByNoMoney.setText(ResUtil.getString(R.string.voice_call_end_call_no_money, "您"));
        }

        // The left side always belongs to the signed-in user, whatever the role.
        tvNameLeft.setText(UserSession.getUsername());

        if (civAvatarLeft.getDrawable() == null) {
            ImageLoader.getInstance().loadAvatar(civAvatarLeft, UserSession.getAvatar(), UserSession.getUserId());
            shareCardView.setAvatarLeft(UserSession.getAvatar(), UserSession.getUserId());
        }

        // Base buttons per role: the callee starts with the reject control, the caller with the
        // end button. enterOnThePhone and startCall override both later.
        if (callRole == 1) {
            btnEndCall.setVisibility(View.GONE);
            hangUpLayout.setVisibility(View.VISIBLE);
        } else {
            btnEndCall.setVisibility(View.VISIBLE);
            hangUpLayout.setVisibility(View.GONE);
        }

        // 加载静音界面
        updateMuteIcon();

        // Only these four statuses change the layout; any other string leaves just the shared
        // updates above.
        switch (code) {
            // Ringing-stage layouts are built only for non-MATCH sessions; MATCH sessions get the
            // connected layout from refreshSessionState.
            case "PRE_CALL":
                if (!"MATCH".equals(sessionType)) {
                    // 通话开始，默认开启扬声器
                    if (VoiceCallService.getInstance().getRtcEngine() != null && !VoiceCallService.getInstance().getRtcEngine().isSpeakerphoneEnabled())
                        VoiceCallService.getInstance().getRtcEngine().setEnableSpeakerphone(true);

                    /**
                     * 开启背景呼吸动画
                     */
                    CardAnimator.startBreathAnim(civAvatarBackground);

                    // Mute and speaker stay disabled until enterOnThePhone enables them.
                    ibMute.setEnabled(false);
                    ibSpeaker.setEnabled(false);

                    // 准备中不显示充值
                    btnCallDesc.setVisibility(View.GONE);

                    if ("MATCH".equals(sessionType)) {
                        civAvatarBackground.setVisibility(View.GONE);
                        civAvatar.setVisibility(View.GONE);
                        headerLayout.setVisibility(View.VISIBLE);
                    } else {
                        civAvatarBackground.setVisibility(View.VISIBLE);
                        civAvatar.setVisibility(View.VISIBLE);
                        headerLayout.setVisibility(View.GONE);
                    }
                    tvOnThePhoneTips.setText("");
                    tvOnThePhoneTips.setVisibility(View.GONE);
                    tvClock.setVisibility(View.GONE);

                    titleView.setVisibility(View.VISIBLE);
                    tvCallDesc.setVisibility(View.VISIBLE);

                    // The card and control bar belong to the connected state, so both are hidden
                    // while waiting.
                    layoutCard.setVisibility(View.GONE);
                    layoutOnThePhone.setVisibility(View.GONE);
                    pickUpLayout.setVisibility(View.GONE);
                    layoutGenderAndVip.setVisibility(View.GONE);
                    tvCallDesc.setText(CallTextProvider.waitingTip());
                    tvOnThePhoneTips.setText("");

                    layoutEndByNoMoney.setVisibility(View.GONE);
                }
                break;
            // Same waiting layout as PRE_CALL, plus a branch per role that either rings locally or
            // joins the channel.
            case "CALLING":
                if (!"MATCH".equals(sessionType)) {
                    // 通话开始，默认开启扬声器
                    if (VoiceCallService.getInstance().getRtcEngine() != null && !VoiceCallService.getInstance().getRtcEngine().isSpeakerphoneEnabled())
                        VoiceCallService.getInstance().getRtcEngine().setEnableSpeakerphone(true);

                    /**
                     * 开启背景呼吸动画
                     */
                    CardAnimator.startBreathAnim(civAvatarBackground);

                    ibMute.setEnabled(false);
                    ibSpeaker.setEnabled(false);

                    // 准备中不显示充值
                    btnCallDesc.setVisibility(View.GONE);

                    if ("MATCH".equals(sessionType)) {
                        civAvatarBackground.setVisibility(View.GONE);
                        civAvatar.setVisibility(View.GONE);
                        headerLayout.setVisibility(View.VISIBLE);
                    } else {
                        civAvatarBackground.setVisibility(View.VISIBLE);
                        civAvatar.setVisibility(View.VISIBLE);
                        headerLayout.setVisibility(View.GONE);
                    }
                    tvOnThePhoneTips.setText("");
                    tvOnThePhoneTips.setVisibility(View.GONE);
                    tvClock.setVisibility(View.GONE);

                    titleView.setVisibility(View.VISIBLE);
                    tvCallDesc.setVisibility(View.VISIBLE);

                    layoutCard.setVisibility(View.GONE);
                    layoutOnThePhone.setVisibility(View.GONE);

                    tvGodMoney.setVisibility(View.GONE);
                    layoutEndByNoMoney.setVisibility(View.GONE);

                    // The callee sees the pick-up controls, the caller's gender, age and VIP, the
                    // floating pick-up icon and the incoming ringtone.
                    if (callRole == 1) {
                        if (VoiceCallService.getInstance().getRtcEngine() != null && !VoiceCallService.getInstance().getRtcEngine().isSpeakerphoneEnabled())
                            VoiceCallService.getInstance().getRtcEngine().setEnableSpeakerphone(true);
                        pickUpLayout.setVisibility(View.VISIBLE);
                        layoutGenderAndVip.setVisibility(View.VISIBLE);
                        updateGenderAndVip();
                        tvCallDesc.setText(CallTextProvider.incomingTip());
                        CardAnimator.startFloatAnim(ivPickUpIcon);
                        CallRingtone.getInstance().playIncoming();
                    } else {
                        // The caller joins the channel here. A false result ends the call with
                        // code 8; true starts the outgoing ringtone. The callback gets a Boolean
                        // boxed as Object.
                        invokeServiceCallback((Callback<Object>) o -> {
                            if (!(Boolean) o) {
                                setCallStatusWithCode(8, "CALL_OVER");
                            } else {
                                CallRingtone.getInstance().playOutgoing();
                            }
                        });
                        pickUpLayout.setVisibility(View.GONE);
                        layoutGenderAndVip.setVisibility(View.GONE);
                        tvCallDesc.setText(CallTextProvider.waitingTip());
                    }
                }
                break;
            // All connected-state view changes live in enterOnThePhone, so refreshSessionState can
            // reuse them for MATCH sessions.
            case "ON_THE_PHONE":
                enterOnThePhone();
                break;
            // Only codes 3, 4, 13 and 14 close the screen after 3 seconds here; every other code
            // leaves the screen open for the end dialog, the broadcast or the user.
            case "CALL_OVER":
                // 挂断后，隐藏充值提示按钮
                btnCallDesc.setVisibility(View.GONE);
                // Reason codes set in this activity: 3 rejected incoming call, 4 refused by the
                // inviter, 5 accepted, 7 other user offline, 8 channel join failed, 9 callee hung
                // up, 10 and 12 ended by the other side, 11 caller hung up, 13 cancelled before
                // connecting, 14 cancelled by the invitee, 15 timeout, 16 connection banned, 17
                // ended by the server.
                switch (statusCode) {
                    case 3:
                        finishLater();
                        tvOnThePhoneTips.setVisibility(View.GONE);
                        tvCallDesc.setVisibility(View.VISIBLE);
                        tvCallDesc.setText(R.string.voice_call_tips_refuse1);
                        break;
                    case 4:
                        finishLater();
                        if (reason != null) {
                            tvOnThePhoneTips.setVisibility(View.GONE);
                            tvCallDesc.setVisibility(View.VISIBLE);
                            // The reason is the number appended at the end of the string, and the
                            // digits are tested in order 1, 2, 3. For example, reason 2 shows
                            // refusedTip, while reason 12 matches "1" first and shows
                            // unavailableTip.
                            if (reason.contains("1"))
                                tvCallDesc.setText(CallTextProvider.unavailableTip());
                            else if (reason.contains("2"))
                                tvCallDesc.setText(CallTextProvider.refusedTip());
                            else if (reason.contains("3"))
                                tvCallDesc.setText(CallTextProvider.unavailableTip());
                        }
                        break;
                    case 6:
                    case 7:
                    case 17:
                        tvOnThePhoneTips.setVisibility(View.VISIBLE);
                        tvOnThePhoneTips.setText(R.string.voice_call_tips_voice_call_end);
                        break;
                    case 8:
                        tvOnThePhoneTips.setVisibility(View.GONE);
                        tvCallDesc.setVisibility(View.VISIBLE);
                        // For code 8, text is set only on the caller's side; the callee keeps
                        // whatever description was showing.
                        if (UserSession.isCurrentUser(callerUserId)) {
                            tvCallDesc.setText(CallTextProvider.declinedTip());
                        }
                        break;
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        tvOnThePhoneTips.setVisibility(View.VISIBLE);
                        tvOnThePhoneTips.setText(CallTextProvider.callEndedTip());
                        break;
                    case 13:
                        finishLater();
                        tvOnThePhoneTips.setVisibility(View.GONE);
                        tvCallDesc.setVisibility(View.VISIBLE);
                        tvCallDesc.setText(R.string.voice_call_tips_cancel0);
                        break;
                    case 14:
                        finishLater();
                        tvOnThePhoneTips.setVisibility(View.GONE);
                        tvCallDesc.setVisibility(View.VISIBLE);
                        tvCallDesc.setText(R.string.voice_call_tips_cancel1);
                        break;
                    case 15:
                        tvOnThePhoneTips.setVisibility(View.GONE);
                        tvCallDesc.setVisibility(View.VISIBLE);
                        // The timeout text depends on whether the current user started the call.
                        if (UserSession.isCurrentUser(callerUserId)) {
                            tvCallDesc.setText(CallTextProvider.timeoutTipForCaller());
                        } else {
                            tvCallDesc.setText(CallTextProvider.timeoutTipForCallee());
                        }
                        break;
                    case 16:
                        // Shows the end message only while the service still has an active call;
                        // otherwise nothing changes.
                        if (VoiceCallService.getInstance() != null && VoiceCallService.getInstance().hasCall()) {
                            tvOnThePhoneTips.setVisibility(View.VISIBLE);
                            tvOnThePhoneTips.setText(R.string.voice_call_tips_voice_call_end);
                        }
                        break;
                    default:
                        tvOnThePhoneTips.setVisibility(View.VISIBLE);
                        tvOnThePhoneTips.setText(R.string.voice_call_tips_voice_call_end);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The engine reports a numeric uid, which is compared as a string with both stored user ids.
     * Either one going offline ends the call with code 7; any other uid is ignored.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        String uId = String.valueOf(uid);

        // 对方已离线
        if (uId.equals(beCallerUserId)) {
            setCallStatusWithCode(7, "CALL_OVER");
        } else if (uId.equals(callerUserId)) {
            setCallStatusWithCode(7, "CALL_OVER");
        }
    }

    /**
     * Code 14 closes the screen after 3 seconds.
     */
    @Override
    public void onInviteCancelByInvitee(String eventType, String channel) {
        // 取消通话
        setCallStatusWithCode(14, "CALL_OVER");
    }

    @Override
    public void onInviteEndByInvitee(String eventType, String channel, String userId) {
        // Code 12 shows the generic ended tip and leaves the screen open.
        setCallStatusWithCode(12, "CALL_OVER");
    }

    @Override
    public void onInviteEndByInviter(String eventType, String channel) {
        // Code 10 also uses the generic ended tip.
        setCallStatusWithCode(10, "CALL_OVER");
    }

    @Override
    public void onInviteTimeOut(String eventType, String channel) {
        // Code 15 picks a caller or callee timeout text.
        setCallStatusWithCode(15, "CALL_OVER");
    }

    @Override
    public void onInviteReceivedByInvitee() {
    }

    /**
     * The refusal number is carried inside the reason string that the CALL_OVER code 4 branch
     * scans for digits.
     */
    @Override
    public void onInviteRefusedByInviter(String eventType, String channel, final int reason) {
        applyCallStatus(4, "CALL_OVER", "{\"\reason\":" + reason + "}");
    }

    /**
     * Only the callee side moves to ON_THE_PHONE on this event, with the default reason code.
     */
    @Override
    public void onInviteeNotifiedInviterAccepted() {
        if (VoiceCallService.getInstance() != null && VoiceCallService.getInstance().isBeCaller((Object) UserSession.getUserId())) {
            /**
             * 状态置为通话中
             */
            setCallStatus("ON_THE_PHONE");
        }
    }

    /**
     * Only the caller side moves to ON_THE_PHONE here, with reason code 5; together with the
     * callback above, each side reaches the connected state once.
     */
    @Override
    public void onInviteAcceptedByInviter(final String eventType, final String channel, String userId) {
        if (VoiceCallService.getInstance() != null && VoiceCallService.getInstance().isCaller((Object) UserSession.getUserId())) {
            /**
             * 状态置为通话中
             */
            setCallStatusWithCode(5, "ON_THE_PHONE");
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onUserMuteVideo(int userId, boolean muted) {

    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    /**
     * Switches to the connected layout: syncs the speaker icon, stops the ringtone, marks the
     * service busy, shows the call controls and clock, and hides every ringing element.
     * refreshOnThePhoneCard runs last and reads the service status, which applyCallStatus has
     * already updated before calling here.
     */
    private void enterOnThePhone() {
        /**
         * 更新扬声器图标
         */
        updateSpeakerIcon();

        /**
         * 停止通话铃声
         */
        CallRingtone.getInstance().stop();
        setServiceActive(true);
        btnCallDesc.setVisibility(View.GONE);
        civAvatarBackground.setVisibility(View.GONE);
        civAvatar.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        layoutGenderAndVip.setVisibility(View.GONE);
        tvOnThePhoneTips.setVisibility(View.VISIBLE);
        tvClock.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        tvCallDesc.setVisibility(View.GONE);
        layoutCard.setVisibility(View.VISIBLE);
        layoutOnThePhone.setVisibility(View.VISIBLE);
        btnEndCall.setVisibility(View.VISIBLE);
        layoutEndByNoMoney.setVisibility(View.GONE);

        // 通话中隐藏接听和取消按钮
        pickUpLayout.setVisibility(View.GONE);
        hangUpLayout.setVisibility(View.GONE);

        ibMute.setEnabled(true);
        ibSpeaker.setEnabled(true);

        /**
         * 关闭背景呼吸动画
         */
        CardAnimator.stopBreathAnim();
        /**
         * 关闭头像浮动动画
         */
        CardAnimator.stopFloatAnim();

        /**
         * 通话中才刷新卡牌
         */
        refreshOnThePhoneCard();
    }

    /**
     * 3秒后关闭页面
     */
    private void finishLater() {
        // Each call posts its own finish 3000 ms later; nothing cancels an earlier post.
        UIHandler.get().postDelayed(this::finish, 3000L);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the call screen directly; it starts the permission-checked leave
        // path.
        requestLeave();
    }

    /**
     * Answers a call: leaves any chat room, turns the speakerphone off, then joins the channel. A
     * failed join stops the ring and ends with code 8; a successful one swaps the pick-up controls
     * for the hang-up layout, and the ON_THE_PHONE switch comes from a later service callback.
     */
    private void startCall() {
        if (AppServices.getInstance().getChatRoomService() != null)
            AppServices.getInstance().getChatRoomService().leaveChatRoom();
        if (VoiceCallService.getInstance().getRtcEngine() != null)
            VoiceCallService.getInstance().getRtcEngine().setEnableSpeakerphone(false);
        invokeServiceCallback((Callback<Object>) o -> {
            if (!(Boolean) o) {
                CallRingtone.getInstance().stop();
                setCallStatusWithCode(8, "CALL_OVER");
            } else {
                CallRingtone.getInstance().stop();
                layoutOnThePhone.setVisibility(View.VISIBLE);
                hangUpLayout.setVisibility(View.VISIBLE);
                btnEndCall.setVisibility(View.GONE);
                pickUpLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 通话结束弹框
     *
     * @param duration
     */
    private void showEndDialog(String channelId, long duration) {
        // Reset on every show so the new dialog finishes the activity when it closes, unless
        // onNewIntent clears the flag first.
        finishOnDismiss = true;
        if (!isFinishing()) {
            // The dialog describes the other party. Without that user's info the screen just
            // closes after 3 seconds.
            UserInfoBean bean = callRole == 1 ? this.caller : beCaller;
            if (bean == null) {
                finishLater();
            } else {
                if (callEndDialog != null && callEndDialog.isShowing()) {
                    callEndDialog.dismiss();
                }
                callEndDialog = new CallEndDialog(CallingActivity.this, channelId, bean, callRole, duration);
                // The finish listener checks the flag when it fires, not when it is set, so a
                // later onNewIntent can still keep the activity open.
                callEndDialog.setOnFinishListener(() -> {
                    if (finishOnDismiss) {
                        finish();
                    }
                });
                callEndDialog.showDialog();
            }
        }
    }

    /**
     * A connected call asks for confirmation first; with no service or no active call, hang-up
     * runs at once.
     */
    private void onEndCallClick() {
        if (VoiceCallService.getInstance() == null) {
            hangUp();
        } else if (hasCall()) {
            showEndCallConfirm();
        } else {
            hangUp();
        }
    }

    /**
     * Without a service, only the local status goes to CALL_OVER. Otherwise the caller (callRole
     * 2) cancels or hangs up and the callee hangs up.
     */
    private void hangUp() {
        if (VoiceCallService.getInstance() == null) {
            setCallStatus("CALL_OVER");
            return;
        }
        if (callRole == 2) {
            // 呼叫者取消呼叫
            cancelCall();
        } else {
            // 挂断接听
            declineCall();
        }
    }

    /**
     * 取消呼叫,呼叫者为挂断
     */
    private void cancelCall() {
        // Before the call connects the invitation is cancelled (code 13, closes after 3 seconds).
        // Once connected the caller hangs up (code 11). The status changes only when the service
        // reports success.
        if (VoiceCallService.getInstance() == null) {
            setCallStatus("CALL_OVER");
            return;
        }
        if (!hasCall()) {
            VoiceCallService.getInstance().cancelCall(o -> {
                if ((Boolean) o) {
                    setCallStatusWithCode(13, "CALL_OVER");
                }
            });
        } else {
            VoiceCallService.getInstance().hangUp(o -> {
                if ((Boolean) o) {
                    setCallStatusWithCode(11, "CALL_OVER");
                }
            });
        }
    }

    /**
     * 被呼叫者挂断
     */
    private void declineCall() {
        // Reached only through hangUp after its service null check; success ends with code 9.
        VoiceCallService.getInstance().hangUp(o -> {
            if ((Boolean) o) {
                setCallStatusWithCode(9, "CALL_OVER");
            }
        });
    }

    /**
     * 拒绝来电
     */
    private void dropCall() {
        // Rejects an incoming call. Success maps to code 3, which shows the refusal text and
        // closes after 3 seconds.
        VoiceCallService.getInstance().rejectCall(o -> {
            if ((Boolean) o) {
                setCallStatusWithCode(3, "CALL_OVER");
            }
        });
    }

    /**
     * Joins the channel with the current role. With no service the callback never runs, so neither
     * its success nor failure branch happens.
     */
    private void invokeServiceCallback(Callback callback) {
        if (VoiceCallService.getInstance() != null) {
            VoiceCallService.getInstance().joinChannel(callRole, callback);
        }
    }

    /**
     * Shown only while the activity counts as resumed; the dialog is built once and shown again
     * when hidden.
     */
    private void showEndCallConfirm() {
        if (isResumed) {
            if (confirmEndDialog == null) {
                confirmEndDialog = new CommonDialog.Builder(this).setTitle(ResUtil.getString(R.string.a_0112))
                        .setContent(ResUtil.getString(R.string.voice_call_end_call_confirm_content))
                        .setNeutralButton(ResUtil.getString(R.string.voice_call_end_call_confirm_0), view -> hangUp())
                        .setNegativeButton(ResUtil.getString(R.string.voice_call_end_call_confirm_1), view -> {
                            if (confirmEndDialog != null)
                                confirmEndDialog.dismiss();
                        }).show();
            } else if (!confirmEndDialog.isShowing()) {
                confirmEndDialog.show();
            }
        }
    }


    /**
     * 检查浮窗权限并执行 task
     *
     * @param task
     */
    private void runWithOverlayPermission(Consumer<Boolean> task) {
        // Runs the task with true when overlays may be drawn and with false when the activity is
        // not resumed or the user dismisses the permission dialog. Choosing OK opens the system
        // settings screen and does not run the task. Exceptions thrown by the task are swallowed.
        if (!isResumed) {
            try {
                task.accept(false);
            } catch (Exception e) {

            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                if (overlayPermissionDialog == null) {
                    overlayPermissionDialog = new CommonDialog.Builder(this).setTitle(ResUtil.getString(R.string.chat_room_permission_title))
                            .setContent(ResUtil.getString(R.string.chat_room_permission_float_window))
                            .setNeutralButton(ResUtil.getString(R.string.chat_room_permission_ok), view -> {
                                if (overlayPermissionDialog != null)
                                    overlayPermissionDialog.dismiss();
                                try {
                                    // Some devices have no overlay settings screen; the toast then
                                    // gives the instruction instead.
                                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                                } catch (ActivityNotFoundException e) {
                                    ToastUtil.showShort(R.string.chat_room_permission_float_window_simple);
                                }
                            }).setNegativeButton(ResUtil.getString(R.string.chat_room_permission_dissmiss), view -> {
                                if (overlayPermissionDialog != null)
                                    overlayPermissionDialog.dismiss();
                                try {
                                    task.accept(false);
                                } catch (Exception e) {
                                }
                            }).show();
                } else if (!overlayPermissionDialog.isShowing()) {
                    overlayPermissionDialog.show();
                }
            } else {
                try {
                    task.accept(true);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Checks chat room membership before answering: a member sees a leave dialog first, anyone
     * else answers at once through startCall.
     */
    public void requestPhonePermission() {
        if (AppServices.getInstance().getChatRoomService().isInChatRoom(UserSession.getUserId())) {
            showLeaveChatRoomDialog();
        } else
            startCall();
    }

    /**
     * Reuses the dialog when it exists and is hidden; otherwise builds and shows a new one whose
     * confirm button leaves the chat room and answers the call.
     */
    public void showLeaveChatRoomDialog() {
        if (leaveChatRoomDialog != null && !leaveChatRoomDialog.isShowing()) {
            leaveChatRoomDialog.show();
        } else {
            leaveChatRoomDialog = new CommonDialog.Builder(this).setTitle(getString(R.string.a_0112))
                    .setContent(getString(R.string.chat_room_tips_you_will_leave_chatroom_before_voice_call))
                    .setNegativeButton(getString(R.string.a_0160), view -> {
                        if (leaveChatRoomDialog != null)
                            leaveChatRoomDialog.dismiss();
                    }).setNeutralButton(getString(R.string.voice_call_yes), view -> {
                        if (AppServices.getInstance().getChatRoomService() != null)
                            AppServices.getInstance().getChatRoomService().leaveChatRoom();
                        startCall();
                    }).show();
        }
    }

    /**
     * Turns the speaker back on, uploads the call record for this role, and calls the superclass
     * back handling, which skips this class's requestLeave override and leaves the screen.
     */
    private void exitCall() {
        // 切回扬声器
        setSpeakerOn(true);
        CallRecordManager.upload(callRole);
        super.onBackPressed();
    }

    /**
     * The first leave shows a one-time tips dialog. Confirming it stores the preference flag so
     * later leaves exit directly.
     */
    private void checkMinTipsThenExit() {
        if (PreferenceUtil.getBoolean(this, "voice_call_has_min_tips", Boolean.valueOf(false))) {
            exitCall();
        } else if (minTipsDialog != null && !minTipsDialog.isShowing()) {
            minTipsDialog.show();
        } else {
            minTipsDialog = new CommonDialog.Builder(this).setTitle(ResUtil.getString(R.string.a_0112))
                    .setContent(ResUtil.getString(R.string.voice_call_min_tips))
                    .setPositiveButton(ResUtil.getString(R.string.a_1778), view -> {
                        if (minTipsDialog != null) {
                            minTipsDialog.dismiss();
                        }
                        PreferenceUtil.putBoolean(CallingActivity.this, "voice_call_has_min_tips", Boolean.valueOf(true));
                        exitCall();
                    }).show();
        }
    }

    /**
     * Checks the float-window permission with the application context. Without it the user gets a
     * long toast and stays on the call screen; with it the exit continues.
     */
    private void ensureFloatPermission() {
        FloatWindowPermission.check(AppMaster.getInstance().getAppContext(), result -> {
            if (!result) {
                ToastUtil.showLong(AppMaster.getInstance().getAppContext(), R.string.chat_room_permission_float_window_simple);
            } else {
                checkMinTipsThenExit();
            }
        });
    }

    /**
     * 分享后更新卡牌状态并上报
     */
    private void markCardShared() {
        // 判断最新card是否已分享
        VoiceCallCardBean bean = getCurrentCardBean();
        // Applies a completed share to the current card once: a card already marked shared returns
        // at once. Otherwise it marks the card shared, restores its description, hides the share
        // button, flies the reward icon to the caller and reports the share with the card's
        // recordId.
        if (bean != null && bean.isShared()) {
            return;
        }

        // 按钮消失，描述显示，显示飞动勾量效果
        if (bean != null) {
            bean.setShared(true);
            if (StringUtils.isEmptyOrNullStr(bean.getDesc())) {
                tvCardDesc.setVisibility(View.GONE);
            } else {
                tvCardDesc.setVisibility(View.VISIBLE);
                tvCardDesc.setText(bean.getDesc());
            }
        }
        btnCard.setVisibility(View.GONE);

        flyGouliang();

        // 上报分享成功
        if (bean != null && getPresenter() != null) {
            ((CallContract.Presenter) getPresenter()).reportShareSuccess(bean.getRecordId());
        }
    }

    /**
     * Binds every view and its listeners and sets up the card flip helper. It must run before any
     * status is applied, because applyCallStatus and the card methods use these fields without
     * null checks.
     */
    @Override
    protected void initData() {
        titleView = (TextView) findViewById(R.id.meet_title);
        backgroundView = (ImageView) findViewById(R.id.background);

        pickUpLayout = findViewById(R.id.call_in_pickup);
        civAvatar = (NewCircleImageView) findViewById(R.id.civAvatar);

        /**
         * 通话模糊背景
         */
        civAvatarBackground = (SimpleDraweeView) findViewById(R.id.civAvatarBackground);
        headerLayout = findViewById(R.id.headerLayout);
        civAvatarLeft = (NewCircleImageView) findViewById(R.id.civAvatar1);
        civAvatarRight = (NewCircleImageView) findViewById(R.id.civAvatar2);
        animAvatarLeft = (SimpleDraweeView) findViewById(R.id.animAvatar1);
        animAvatarRight = (SimpleDraweeView) findViewById(R.id.animAvatar2);
        tvNameLeft = (TextView) findViewById(R.id.tvName1);
        tvNameRight = (TextView) findViewById(R.id.tvName2);
        tvAge = (TextView) findViewById(R.id.tvAge);
        ivGender = (ImageView) findViewById(R.id.ivGender);
        layoutGender = findViewById(R.id.layoutGender);
        layoutGenderAndVip = findViewById(R.id.layoutGenderAndVip);
        ivVip = (ImageView) findViewById(R.id.ivVip);
        ivPickUpIcon = (ImageView) findViewById(R.id.ivPickUpIcon);
        btnCollapse = findViewById(R.id.btnCollapse);
        tvCallDesc = (TextView) findViewById(R.id.tvCallDesc);
        btnCallDesc = (Button) findViewById(R.id.btnCallDesc);
        tvOnThePhoneTips = (TextView) findViewById(R.id.tvOnThePhoneTips);
        tvClock = (TextView) findViewById(R.id.tvClock);
        tvClock.setOnClickListener(view -> {
            CallTimer.getInstance().reset();
        });
        layoutTips = findViewById(R.id.layoutTips);
        tvTipsContent = (TextView) findViewById(R.id.tvTipsContent);
        btnTips = (TextView) findViewById(R.id.btnTips);
        layoutEndByNoMoney = findViewById(R.id.layoutEndByNoMoney);
        civAvatarEndByNoMoney = (NewCircleImageView) findViewById(R.id.civAvatarEndByNoMoney);

        tvEndByNoMoney = (TextView) findViewById(R.id.tvEndByNoMoney);
        layoutCard = findViewById(R.id.layoutCard);
        bgCard = findViewById(R.id.bgCard);
        layoutFront = findViewById(R.id.layoutFront);
        layoutCardGift = findViewById(R.id.layoutCardGift);
        tvCardContent0 = (TextView) findViewById(R.id.tvCardContent0);
        ivCardGift = (ImageView) findViewById(R.id.ivCardGift);
        ivCardGiftIconAnim = (ImageView) findViewById(R.id.ivCardGiftIconAnim);
        tvCardContent1 = (TextView) findViewById(R.id.tvCardContent1);
        tvCardDesc = (TextView) findViewById(R.id.tvCardDesc);
        btnCard = (Button) findViewById(R.id.btnCard);
        cardBack = (ImageView) findViewById(R.id.cardBack);
        cardFront = (ImageView) findViewById(R.id.cardFront);

        shareCardView = (ShareCallVoiceCardView) findViewById(R.id.shareCallVoiceCardView);
        ivCardStar = (SimpleDraweeView) findViewById(R.id.ivCardStar);
        ivCardHalo = (SimpleDraweeView) findViewById(R.id.ivCardHalo);
        ibBigEmoji = (ImageButton) findViewById(R.id.ibBigEmoji);
        tvGodMoney = (TextView) findViewById(R.id.tvGodMoney);
        ibMute = (ImageButton) findViewById(R.id.ibMute);
        ibSpeaker = (ImageButton) findViewById(R.id.ibSpeaker);
        ibShare = (ImageButton) findViewById(R.id.ibShare);
        layoutOnThePhone = findViewById(R.id.layoutOnThePhone);
        btnEndCall = findViewById(R.id.btnEndCall);
        hangUpLayout = findViewById(R.id.btnHungUp);
        btnPickUp = findViewById(R.id.btnPickUp);
        // Mute and speaker go through the activity's onClick; the end, hang-up, pick-up and share
        // buttons are wired by setOnClickListener below.
        ibMute.setOnClickListener(this::onClick);
        ibSpeaker.setOnClickListener(this::onClick);
        // 上滑收起顶部提示
        layoutTips.setOnTouchListener((view, motionEvent) -> {
            // Tracks a vertical swipe on the tip. ACTION_DOWN stores the raw Y, and a move more
            // than 20 px upward (delta below -20) hides it. For example, down at 300 and a move to
            // 270 gives -30 and hides the tip. Returning true consumes every event on the view.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = (int) motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltaY = (int) (motionEvent.getRawY() - touchStartY);
                    if (deltaY < -20) {
                        layoutTips.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            return true;
        });
        btnCollapse.setOnClickListener(view -> {
            requestLeave();
        });

        tvClock.setOnClickListener(view -> {
        });

        // DoubleClickCheck drops rapid repeat taps. A chosen expression is sent through the
        // presenter with the session channel, and nothing is sent when the service or session is
        // missing.
        ibBigEmoji.setOnClickListener(view -> {
            if (!DoubleClickCheck.isFastDoubleClick()) {
                emojiDialog = new BigExpressionDialog();
                emojiDialog.setOnExpressionSelectedListener((index, expression) -> {
                    if (VoiceCallService.getInstance() != null) {
                        Session session = VoiceCallService.getInstance().getSession();
                        if (session != null) {
                            String channel = session.getChannel();
                            ((CallContract.Presenter) presenter).sendBigEmoji(channel, expression.getId());
                        }
                    }
                });
                emojiDialog.show(getSupportFragmentManager(), "emojiDialog");
            }
        });
        // Tapping anywhere on the card runs onCardClick, which decides between a shake and turning
        // the card.
        layoutCard.setOnClickListener(view -> onCardClick());

        // The last argument is passed through to CardFlipHelper.setup; the helper is released in
        // destory.
        cardFlipHelper = new CardFlipHelper();
        cardFlipHelper.setup(layoutCard, layoutFront, cardBack, true);

        // 添加点击事件
        setOnClickListener(btnEndCall, hangUpLayout, btnPickUp, ibShare);

        // CallTimer drives the clock and tips text. onResume binds it again on return.
        CallTimer.getInstance().bind(tvClock, tvOnThePhoneTips);
    }

    /**
     * Closes the screen when there is no session. Otherwise it derives callRole from the callee id
     * and applies the service's status. MATCH sessions go straight to the connected layout unless
     * the call is over, and a MATCH callee answers automatically while the status is CALLING.
     */
    private void refreshSessionState() {
        if (VoiceCallService.getInstance() == null || VoiceCallService.getInstance().getSession() == null) {
            finish();
        } else {
            callRole = UserSession.isCurrentUser(beCallerUserId) ? 1 : 2;
            setCallStatus(VoiceCallService.getInstance().getStatus());
            if ("MATCH".equals(sessionType) && !VoiceCallService.getInstance().getStatus().equals("CALL_OVER")) {
                enterOnThePhone();
            }
            // 随机匹配呼叫中时，被叫方直接接听
            if ("MATCH".equals(sessionType) && VoiceCallService.getInstance().getStatus().equals("CALLING")) {
                if (UserSession.isCurrentUser(beCallerUserId))
                    startCall();
            }
        }
    }

    @Override
    public boolean isImmersive() {
        // Lets the base activity call applyImmersiveMode for this screen.
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, false, true, 0x00000000, 0xFF000000, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calling;
    }


    /**
     * Builds the presenter that createPresenter returns and card, share and emoji actions cast
     * back to CallContract.Presenter.
     */
    public CallContract.Presenter newPresenter() {
        return new CallPresenterImpl();
    }

    @Override
    public boolean isAlived() {
        // Reports the view as usable until finish has been called.
        return !isFinishing();
    }

    /**
     * When the service or its engine is missing every click is ignored, including hang-up and pick-up.
     */
    @Override
    public void onViewClick(View view) {
        boolean mute;
        RtcEngine engine = VoiceCallService.getInstance() != null ? VoiceCallService.getInstance().getRtcEngine() : null;
        if (engine == null) {
            return;
        }
        // Hang-up rejects the incoming call, pick-up starts the chat room check and answer, end
        // asks for confirmation during a connected call.
        if (view.getId() == R.id.btnHungUp) {
            dropCall();
        } else if (view.getId() == R.id.btnPickUp) {
            requestPhonePermission();
        } else if (view.getId() == R.id.btnEndCall) {
            onEndCallClick();
        } else if (view.getId() == R.id.ibMute) {
            if (engine != null) {
                // The new mute value is the opposite of the service's stored flag, so a currently
                // unmuted call becomes muted. The flag is saved on the service so updateMuteIcon
                // shows the same state after a status change.
                mute = VoiceCallService.getInstance() == null || !VoiceCallService.getInstance().isMuted();
                engine.muteLocalAudioStream(mute);
                VoiceCallService.getInstance().setMuted(mute);
                if (mute) {
                    ibMute.setImageResource(R.drawable.voicecall_ic_mute_checked);
                } else {
                    ibMute.setImageResource(R.drawable.selector_ic_mute);
                }
            }
        } else if (view.getId() == R.id.ibSpeaker) {
            // Toggles from the engine's real speaker state rather than the icon, so the two cannot
            // drift apart.
            setSpeakerOn(!engine.isSpeakerphoneEnabled());
        } else if (view.getId() == R.id.ibShare) {
            shareCallCard(false);
        }
    }

    /**
     * Needs a session with a non-empty channel. The share card view is captured off the main
     * thread, saved as a PNG (quality argument 50) named with the current time in the image cache,
     * and the bitmap is recycled. The file is then shared with share type 19. The boolean only
     * decides whether tapping share sets cardShared for markCardShared in onResume.
     */
    private void shareCallCard(boolean guolliang) {
        if (VoiceCallService.getInstance() != null && VoiceCallService.getInstance().getSession() != null && !StringUtils.isEmptyOrNullStr(VoiceCallService.getInstance().getSession().getChannel())) {
            String channel = VoiceCallService.getInstance().getSession().getChannel();
            showLoadingDialog(false);
            // Cleared before each share so only a share started from a type-4 card button can mark
            // the card as shared.
            cardShared = false;
            RxUtils.io(this, new RxUtils.RxSimpleTask() {
                @Override
                public Object doSth(Object[] objects) {
                    Bitmap b = ScreenshotCapturer.capture(CallingActivity.this, shareCardView, shareCardView.getHeight());
                    String path = CacheDirs.getImageCacheDir(CallingActivity.this) + "cap_" + System.currentTimeMillis() + ".png";
                    BitmapDecoder.save(b, path, 50);
                    if (b != null && !b.isRecycled()) {
                        b.recycle();
                    }
                    return new File(path);
                }

                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    CallingActivity.this.dismissLoading();
                    File file = (File) o;
                    // When the capture produced no file, the loading dialog is still dismissed but
                    // nothing is shared.
                    if (file.exists()) {
                        ShareHelper.share(CallingActivity.this, file.getAbsolutePath(), "1v1分享", "1v1分享", UserSession.getAvatar(), channel, 19, new ShareCallback() {
                            @Override
                            public void onShareCallback(String s) {
                            }

                            @Override
                            public void shareClick() {
                                LogUtils.e("dev  + 点击分享 = " + guolliang);
                                if (guolliang) {
                                    cardShared = true;
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Sets the engine's speakerphone and the matching icon; with no engine, neither changes.
     */
    private void setSpeakerOn(boolean on) {
        RtcEngine engine = VoiceCallService.getInstance().getRtcEngine();
        if (engine != null) {
            engine.setEnableSpeakerphone(on);
            if (on) {
                ibSpeaker.setImageResource(R.drawable.voicecall_ic_speaker_checked);
            } else {
                ibSpeaker.setImageResource(R.drawable.selector_ic_speaker);
            }
        }
    }

    /**
     * Reads the real speaker state from the engine so the icon is right when the connected layout
     * appears.
     */
    private void updateSpeakerIcon() {
        RtcEngine engine = VoiceCallService.getInstance().getRtcEngine();
        if (engine != null) {
            if (engine.isSpeakerphoneEnabled()) {
                ibSpeaker.setImageResource(R.drawable.voicecall_ic_speaker_checked);
            } else {
                ibSpeaker.setImageResource(R.drawable.selector_ic_speaker);
            }
        }
    }

    /**
     * Uses the mute flag stored on the service; with no service the unmuted icon is shown.
     */
    private void updateMuteIcon() {
        boolean mute = VoiceCallService.getInstance() != null && VoiceCallService.getInstance().isMuted();
        if (mute) {
            ibMute.setImageResource(R.drawable.voicecall_ic_mute_checked);
        } else {
            ibMute.setImageResource(R.drawable.selector_ic_mute);
        }
    }

    /**
     * Shows the caller's details only to the callee, and only when the caller info exists. Gender
     * 2 selects the female icon and background, anything else the male one. Age shows only when it
     * converts to a non-zero number, and the VIP icon only when a URL is present.
     */
    private void updateGenderAndVip() {
        if (caller == null || UserSession.isCurrentUser(callerUserId)) {
            layoutGenderAndVip.setVisibility(View.GONE);
        } else {
            layoutGenderAndVip.setVisibility(View.VISIBLE);
            ivGender.setImageResource(2 == caller.getGender() ? R.drawable.icon_chatroom_user_female : R.drawable.icon_chatroom_user_male);
            layoutGender.setBackgroundResource(2 == caller.getGender() ? R.drawable.chat_room_woman_bg : R.drawable.chat_room_male_bg);
            if (ValueOf.toInt(caller.getUser_age()) != 0) {
                tvAge.setText(caller.getUser_age());
                tvAge.setVisibility(View.VISIBLE);
            } else {
                tvAge.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmptyOrNullStr(caller.getVipIcon())) {
                ivVip.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().load(caller.getVipIcon(), ivVip);
            } else {
                ivVip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With no service, no call is reported.
     */
    private boolean hasCall() {
        return VoiceCallService.getInstance() != null ? VoiceCallService.getInstance().hasCall() : false;
    }

    /**
     * Runs on every resume, but only for NORMAL sessions. Without a channel it asks the server for
     * one and starts the invitation; with a channel it reloads the session and re-checks the
     * microphone permission. Failure code 20003 keeps the screen open with the no-balance text and
     * a recharge button; any other failure resets the call and closes the screen.
     */
    private void loadCallChannel() {
        if (VoiceCallService.getInstance() != null && VoiceCallService.getInstance().getSession() != null) {
            if ("NORMAL".equals(VoiceCallService.getInstance().getSession().getSessionType())) {
                if (StringUtils.isEmptyOrNullStr(VoiceCallService.getInstance().getSession().getChannel())) {
                    CallApi.getInstance().requestCall(this, VoiceCallService.getInstance().getSession().getBeCallerUserId4Single(), new EntityCallback<>(null, bean -> {
                        // The request can finish after the activity has started finishing, so
                        // results are dropped in that case.
                        if (!isFinishing()) {
                            if (VoiceCallService.getInstance() != null) {
                                VoiceCallService.getInstance().startInviteCall(bean);

                                // 拿到通话信息后上报 volteCall 事件
                                if (bean != null && bean.getInvitee() != null) {
                                    new EventTracker()
                                            .setEventId("volteCall")
                                            .put("CallID", bean.getChannelId())
                                            .put("source", whereFrom == null ? "" : whereFrom)
                                            .put("volteObjectID", beCallerUserId)
                                            .put("volteObjectGouID", bean.getInvitee().getGouhao())
                                            .put("volteObjectName", bean.getInvitee().getUsername())
                                            .report();
                                }
                            } else {
                                LogUtils.d("not ready");
                            }
                        }
                    }, ex -> {
                        if (!isFinishing()) {
                            if (ex != null && ex.getErrorCode() != 0) {
                                if (20003 == ex.getErrorCode()) {
                                    tvCallDesc.setVisibility(View.VISIBLE);
                                    btnCallDesc.setVisibility(View.VISIBLE);
                                    tvCallDesc.setText(CallTextProvider.noBalanceTip());
                                    btnCallDesc.setText(R.string.voice_call_to_charge);
                                    btnCallDesc.setOnClickListener(view -> {
                                        // The recharge source text depends on whether the session
                                        // is MATCH.
                                        String descValue = "MATCH".equals(CallingActivity.this.sessionType) ? "随机匹配" : "1v1呼叫前";
                                        AppServices.getInstance().getRechargeService().openRecharge(getContext(), 0L, 2, descValue);
                                    });
                                    return;
                                }

                                if (!StringUtils.isEmptyOrNullStr(ex.getErrorMsg())) {
                                    ToastUtil.showShort(ex.getErrorMsg());

                                    releaseAndExit();
                                }
                            }

                            // Runs for every failure except 20003, including one with an error
                            // code of 0 or a null exception.
                            releaseAndExit();
                        }
                    }));
                } else {
                    checkRecordAndStart();
                }
            }
        }
    }

    /**
     * Resets the service's call state first, then closes the screen after 3 seconds.
     */
    private void releaseAndExit() {
        if (VoiceCallService.getInstance() != null) {
            VoiceCallService.getInstance().resetCall();
        }
        finishLater();
    }

    /**
     * Copies the session's current ids into the fields and reapplies its status before asking for
     * the microphone. When access is denied, the caller (callRole 2) cancels or hangs up and the
     * callee rejects; a grant changes nothing here.
     */
    private void checkRecordAndStart() {
        loadSessionInfo();
        refreshSessionState();
        new RxPermissions(this).request("android.permission.RECORD_AUDIO").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                LogUtils.d("CallDev", "granted：" + granted);
                if (!granted) {
                    ToastUtil.showShort(R.string.voice_call_permission_record);
                    switch (CallingActivity.this.callRole) {
                        case 2:
                            cancelCall();
                            break;
                        default:
                            dropCall();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Creates the proximity wake lock and registers the proximity listener on the application's
     * sensor manager. destory releases both.
     */
    private void initSensors() {
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "callapp:voicecall");
        sensorManager = (SensorManager) AppMaster.getInstance().getAppContext().getSystemService(Context.SENSOR_SERVICE);
        proximityListener = new ProximityListener();
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    private void requestLeave() {
        runWithOverlayPermission(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean permitted) throws Exception {
                ensureFloatPermission();
            }
        });
    }

    @Override
    public void finish() {
        // Turns off the base class's finish animation so the transition set after super.finish is
        // the one used.
        setAnimateOnFinish(false);
        super.finish();
        overridePendingTransition(R.anim.push_no_anim, R.anim.picture_up_out);
    }

    @Override
    protected boolean isAddToAppManager() {
        // Lets the app-wide activity manager track this screen.
        return true;
    }

    public boolean isForeground() {
        // Uses the onResume/onStop flag, so a paused but visible screen still counts as
        // foreground.
        return isResumed;
    }

    @Override
    protected void preInit() {
        // Keeps the screen on for the whole call; while the phone is held near the ear the
        // proximity wake lock turns it off instead.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the session checks, so destory's unregister always matches a
        // registration even when onCreate finishes at once.
        BroadcastCenter.getInstance().registerReceiver(callEndReceiver, "ACTION_VOICE_CALL_END");

        // Closes immediately without a service, a session or a session type. A non-MATCH session
        // must also carry a callee id.
        if (VoiceCallService.getInstance() == null || VoiceCallService.getInstance().getSession() == null || StringUtils.isEmptyOrNullStr(VoiceCallService.getInstance().getSession().getSessionType())) {
            finish();
        } else {
            if (!"MATCH".equals(VoiceCallService.getInstance().getSession().getSessionType()) && StringUtils.isEmptyOrNullStr(VoiceCallService.getInstance().getSession().getBeCallerUserId4Single())) {
                finish();
            } else {
                // The fields must be loaded before refreshSessionState, which derives callRole
                // from beCallerUserId.
                loadSessionInfo();
                // Attaches this activity to the service and makes it the target of call events;
                // onDestroy detaches it.
                VoiceCallService.getInstance().setCallingActivity(this);
                VoiceCallService.getInstance().setListener(this);
                initSensors();
                refreshSessionState();

                /**
                 * 上报 volteCall 事件
                 */
                Session session;
                if (VoiceCallService.getInstance() != null)
                    session = VoiceCallService.getInstance().getSession();
                else session = null;
                // The volteCall event is reported only when the session carries callee info, using
                // its channel as CallID.
                if (session != null && session.getBeCaller() != null)
                    new EventTracker()
                            .setEventId("volteCall")
                            .put("CallID", session.getChannel())
                            .put("source", whereFrom == null ? "" : whereFrom)
                            .put("volteObjectID", beCallerUserId)
                            .put("volteObjectGouID", session.getBeCaller().getGouhao())
                            .put("volteObjectName", session.getBeCaller().getUsername())
                            .report();
            }
        }
    }

    /**
     * Copies ids, users, channel and session type from the service's session. It assumes the
     * service and session exist, which its two callers ensure.
     */
    private void loadSessionInfo() {
        beCallerUserId = VoiceCallService.getInstance().getSession().getBeCallerUserId4Single();
        callerUserId = VoiceCallService.getInstance().getSession().getCallerUserId();
        channelId = VoiceCallService.getInstance().getSession().getChannel();
        caller = VoiceCallService.getInstance().getSession().getCaller();
        beCaller = VoiceCallService.getInstance().getSession().getBeCaller();
        sessionType = VoiceCallService.getInstance().getSession().getSessionType();

        if (getIntent() != null && getIntent().getExtras() != null) {
            whereFrom = getIntent().getExtras().getString("whereFrom");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Registers as listener again on every resume, then re-binds the timer and continues the
        // channel or permission flow.
        VoiceCallService.getInstance().setListener(this);
        CallTimer.getInstance().bind(tvClock, tvOnThePhoneTips);
        loadCallChannel();

        // True only after the user tapped share on a type-4 card; returning from the share screen
        // applies the shared state.
        if (cardShared)
            markCardShared();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared here rather than in onPause, which leaves the flag untouched.
        isResumed = false;
    }

    /**
     * Releases everything this screen owns: stops card and avatar animations, unregisters the end
     * broadcast, dismisses and clears the dialogs and flip helper, force-releases the wake lock
     * without reference counting, unregisters the proximity listener and closes the end dialog.
     */
    @Override
    public void destory() {
        super.destory();
        /**
         * 动画关闭
         */
        CardAnimator.stopBreathAnim();
        CardAnimator.stopFloatAnim();
        CardAnimator.releaseStarAnim();
        CardAnimator.releaseHaloAnim();
        CardAnimator.releaseFlyAnim();
        CardAnimator.releaseShakeAnim();

        if (callEndReceiver != null) {
            BroadcastCenter.getInstance().unregisterReceiver(callEndReceiver, "ACTION_VOICE_CALL_END");
        }

        if (leaveChatRoomDialog != null) {
            leaveChatRoomDialog.dismiss();
            leaveChatRoomDialog = null;
        }
        if (overlayPermissionDialog != null) {
            overlayPermissionDialog.dismiss();
            overlayPermissionDialog = null;
        }
        if (confirmEndDialog != null) {
            confirmEndDialog.dismiss();
            confirmEndDialog = null;
        }
        if (cardFlipHelper != null) {
            cardFlipHelper.release();
        }
        if (wakeLock != null) {
            // With reference counting off, a single release frees the lock no matter how many
            // times it was acquired.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(proximityListener, proximitySensor);
            sensorManager = null;
            proximitySensor = null;
            proximityListener = null;
        }

        /**
         * 释放通话结束弹框
         */
        if (callEndDialog != null) {
            callEndDialog.dismiss();
            callEndDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Resources are released before the activity is detached from the service and before the
        // superclass teardown.
        destory();

        if (VoiceCallService.getInstance() != null) {
            VoiceCallService.getInstance().setCallingActivity((CallingActivity) null);
        }

        super.onDestroy();
    }

    /**
     * Marks the service busy when the call connects.
     */
    private void setServiceActive(boolean active) {
        if (VoiceCallService.getInstance() != null) {
            VoiceCallService.getInstance().setBusy(active);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The screen is being reused for another call, so closing the old end dialog must not
        // finish it.
        finishOnDismiss = false;
        if (callEndDialog != null) {
            callEndDialog.dismiss();
            callEndDialog = null;
        }
        if (intent != null && intent.getExtras() != null) {
            whereFrom = intent.getExtras().getString("whereFrom");
        }
        // 刷新会话状态
        checkRecordAndStart();
    }

    /**
     * Switches to the earpiece and turns the screen off while something is near the phone during a
     * connected call, unless a wired headset is plugged in.
     */
    private class ProximityListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Events are ignored with no service or session, so the wake lock is never touched
            // outside a call.
            if (VoiceCallService.getInstance() == null || VoiceCallService.getInstance().getSession() == null) {
                return;
            }
            float[] its = sensorEvent.values;
            if (its == null) {
                return;
            }
            // Handles proximity events only, and only while the session status is ON_THE_PHONE.
            if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                // 距离传感器的值为0.0，说明有物体靠近手机，否则物体远离
                if (VoiceCallService.getInstance() == null || VoiceCallService.getInstance().getSession() == null ||
                        VoiceCallService.getInstance().getSession().getStatus().equals("ON_THE_PHONE")) {
                    // A reading of exactly 0.0 counts as near; any other value counts as far.
                    if (its[0] == 0.0) {
                        // 未插入耳机
                        if (!audioManager.isWiredHeadsetOn()) {
                            // 通话中且开着扬声器时切换为听筒
                            if (VoiceCallService.getInstance() != null
                                    && VoiceCallService.getInstance().getSession() != null
                                    && VoiceCallService.getInstance().getRtcEngine() != null
                                    && VoiceCallService.getInstance().getSession().getStatus() != null
                                    && VoiceCallService.getInstance().getSession().getStatus().equals("ON_THE_PHONE")
                                    && VoiceCallService.getInstance().getRtcEngine().isSpeakerphoneEnabled()) {
                                CallingActivity.this.setSpeakerOn(false);
                            }
                            // Acquired only when not already held, so repeated near readings do
                            // not stack acquisitions.
                            if (!wakeLock.isHeld()) {
                                // 启动电源锁
                                wakeLock.acquire();
                            }
                        }
                    } else {
                        // On a far reading the lock is released if held, which turns the screen
                        // back on.
                        if (audioManager != null && !audioManager.isWiredHeadsetOn()) {
                            // 物体远离时释放电源锁
                            if (wakeLock.isHeld()) {
                                wakeLock.setReferenceCounted(false);
                                wakeLock.release();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    }

    /**
     * 加载大表情
     *
     * @param url
     * @param imageView
     */
    private void loadEmojiInto(String url, SimpleDraweeView imageView) {
        // Plays an animated emoji in the given view. When loading ends the view is reset to a
        // transparent pixel, and on failure the URL is evicted from the Fresco cache so the next
        // attempt fetches it again.
        FrescoRequest.loadAnim(imageView, url, o -> {
            if (imageView != null) {
                // 加载结束后重置图片
                resetImageView(imageView);
            }
            if (!o) {
                FrescoInitializer.evictFromCache(url);
            }
        });
    }

    /**
     * 重置为透明图片
     *
     * @param imageView
     */
    private void resetImageView(ImageView imageView) {
        // Clears both the image and the background so no frame of the finished animation remains
        // visible.
        imageView.setImageResource(R.drawable.trans_1px);
        imageView.setBackgroundResource(R.drawable.trans_1px);
    }


}
