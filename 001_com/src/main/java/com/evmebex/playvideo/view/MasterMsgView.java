/*
 * Shows a master's profile card over a playing video and drives a looping attention animation
 * across its follow, gift and order buttons. setMasterData fills the labels from a
 * MasterDetailsEntity, and the click handler opens the detail, chat, share, profile, order and
 * gift flows; all but the detail screen need that entity to be set. The animation is a chain on
 * the handler supplied by the VideoPicListener. Each finished frame animation posts a Runnable
 * after a delay, and that Runnable starts the next animation: follow leads to gift, gift to order,
 * and order goes back to follow or to gift. setFirstPlayAnim starts the chain once, the inherited
 * isHiddenChanged flag stops it, and showing the view again resumes it. setOnMasterDetailListener
 * must run first, because the handler, the price unit and the layout measurement all come from its
 * listeners.
 */
package com.evmebex.playvideo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.humrousz.sequence.view.AnimatedImageView;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.MoneyUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.replay.entity.MasterDetailsEntity;
import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.analytics.EventTracker;
import com.evmebex.base.UserSession;
import com.evmebex.services.AppServices;
import com.evmebex.events.TopToastEvent;
import com.evmebex.image.ImageLoader;
import com.evmebex.playvideo.R;
import com.evmebex.playvideo.activity.MasterInfoActivity;
import com.evmebex.playvideo.listener.FollowCallback;
import com.evmebex.playvideo.listener.OperationListener;
import com.evmebex.playvideo.listener.VideoPicListener;
import com.evmebex.playvideo.utils.MasterUtils;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the single click listener for the eight clickable children registered in initView, and
 * tells them apart by view id.
 */
public class MasterMsgView extends BasePlayVideoView implements View.OnClickListener {

    private View bgView;
    private CircleImageView avatarView;
    private TextView mastername, masterlevel;
    private TextView mastersex, masterordermsg, masterordernum, masterorderrate, masterPriceText, commentNumTv;
    private AnimatedImageView sendGiftBtn, masterorderImage, followBtn;
    private RelativeLayout masterorderBtn;
    private ImageView masterInfoIv, masterShareIv, masterMessageIv;
    private MasterDetailsEntity masterEntity;
    /**
     * isClickDisComment keeps the comment badge hidden on the next show after the detail screen
     * opens. isMasterFollow is true from a follow tap until the following animation ends.
     * isContinueAnim records that the chain has been started, so showing the view again resumes
     * it.
     */
    private boolean isClickDisComment, isMasterFollow, isContinueAnim;
    /**
     * 4 s before the chain's first step, 1 s after the gift animation and usually after the order
     * animation, and 3 s after the follow animation or when the follow step is skipped.
     */
    private static final long bigDelayMillis = 3 * 1000, intDelayMillis = 4 * 1000, smallDelayMillis = 1 * 1000;
    /**
     * Comment counts above this show a fixed string resource instead of the number.
     */
    private static final int MAX_COMMENT = 99;

    public MasterMsgView(Context context) {
        super(context);
    }

    public MasterMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MasterMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null until a VideoPicListener is set. Every runnable in the chain is posted to and
     * removed from this handler.
     */
    public Handler getCurHandler() {
        return videoPicListener == null ? null : videoPicListener.getHandler();
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_master_msg;
    }

    @Override
    protected void initView(View view) {
        bgView = view.findViewById(R.id.view_mastermsgbg);
        avatarView = (CircleImageView) view.findViewById(R.id.view_masteravatar);
        mastername = (TextView) view.findViewById(R.id.view_mastername);
        mastersex = (TextView) view.findViewById(R.id.view_mastersex);
        masterlevel = (TextView) view.findViewById(R.id.view_masterlevel);
        masterordernum = (TextView) view.findViewById(R.id.view_masterordernum); // 接单量
        masterorderrate = (TextView) view.findViewById(R.id.view_masterorderrate); // 接单率
        masterordermsg = (TextView) view.findViewById(R.id.view_masterordermsg); // 用户签名
        masterorderBtn = (RelativeLayout) view.findViewById(R.id.btn_masterorder);
        masterPriceText = (TextView) view.findViewById(R.id.text_masterprice);
        masterorderImage = (AnimatedImageView) view.findViewById(R.id.image_masterorder);
        masterInfoIv = (ImageView) view.findViewById(R.id.master_info);
        masterShareIv = (ImageView) view.findViewById(R.id.master_share);
        masterMessageIv = (ImageView) view.findViewById(R.id.master_message);
        commentNumTv = (TextView) view.findViewById(R.id.comment_num);
        sendGiftBtn = (AnimatedImageView) view.findViewById(R.id.master_gift_btn);
        followBtn = (AnimatedImageView) view.findViewById(R.id.view_master_follow);

        // Every child registered here reaches onClick, which branches on the view id.
        avatarView.setOnClickListener(this);
        mastername.setOnClickListener(this);
        masterInfoIv.setOnClickListener(this);
        masterShareIv.setOnClickListener(this);
        masterMessageIv.setOnClickListener(this);
        masterorderBtn.setOnClickListener(this);
        sendGiftBtn.setOnClickListener(this);
        followBtn.setOnClickListener(this);
    }

    @Override
    public void setOnMasterDetailListener(VideoPicListener videoPicListener, OperationListener operationListener) {
        super.setOnMasterDetailListener(videoPicListener, operationListener);
        // Measuring needs both listeners, so it runs only after they are stored; if initView has
        // not run yet, bgView is null and the measurement returns early.
        calculatedViewHeight();
    }

    /**
     * A null entity still records the position and clears masterEntity, but leaves the previous
     * labels on screen. size is used as both the width and the height for the avatar load.
     */
    public void setMasterData(MasterDetailsEntity mMaster, int size, int position) {
        this.masterEntity = mMaster;
        this.position = position;
        if (mMaster != null) {
            mastername.setText(mMaster.getGod_name());

            int sex = mMaster.getSex();
            int resId = R.mipmap.icon_sex_boy;
            int bgId = R.drawable.bg_master_sex_boy;
            // A value of 2 selects the girl icon and background; any other value, including 0,
            // keeps the boy ones.
            if (sex == 2) {
                resId = R.mipmap.icon_sex_gril;
                bgId = R.drawable.bg_master_sex_girl;
            }
            Drawable drawable = getResources().getDrawable(resId);
            mastersex.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mastersex.setBackgroundResource(bgId);

            int age = mMaster.getAge();
            int padding = 0;
            // The age text and the padding between icon and text are set only for a positive age,
            // so an empty label gets no gap after the icon.
            if (age > 0) {
                mastersex.setText(String.valueOf(age));
                padding = ResUtil.getDimens(mContext, R.dimen.lyg_padding_2);
            } else {
                mastersex.setText("");
            }
            mastersex.setCompoundDrawablePadding(padding);

            if (mMaster.getLevel() > 0) {
                masterlevel.setText(mMaster.getLevel_desc());
            } else {
                masterlevel.setText(R.string.a_1000124);
            }

            if (mMaster.getOrder_cnt() > 0) {
                masterordernum.setText(mContext.getString(R.string.a_8007, mMaster.getOrder_cnt_desc()));
            } else {
                masterordernum.setText(R.string.a_8006);
            }
            String order_rate = mMaster.getOrder_rate();
            // An empty rate or exactly "0%" shows the fixed string; any other text is placed into
            // the formatted string.
            if (StringUtils.isEmpty(order_rate) || order_rate.equals("0%")) {
                masterorderrate.setText(R.string.a_8012);
            } else {
                masterorderrate.setText(mContext.getString(R.string.a_8008, mMaster.getOrder_rate()));
            }
            masterordermsg.setText(mMaster.getDesc());
            // The unit price string is parsed as an int and formatted by MoneyUtils.feeToYuan
            // before it goes into the price label.
            String price = MoneyUtils.feeToYuan(Integer.valueOf(mMaster.getUniprice()));

            // With no operationListener, or with an empty unit from it, the a_2035 format is used;
            // otherwise a_2399 is used. Both formats receive the price and unitStr.
            String unitStr=operationListener!=null? operationListener.getPriceUnit():null;
            String unit = null;
            if (TextUtils.isEmpty(unitStr)) {
                unit = mContext.getString(R.string.a_2035, price, unitStr);
            } else {
                unit = mContext.getString(R.string.a_2399, price,unitStr);
            }
            masterPriceText.setText(mContext.getString(R.string.a_8016, unit));

            ImageLoader.getInstance().loadImage(mMaster.getGod_avatar(), avatarView, size, size);

            // calculatedTagPos reads masterPriceText, so it has to run after the price text is
            // set.
            showCommentNum();
            calculatedTagPos();
            userFollowState();
        }
    }

    /**
     * Hides the follow button when the master is already subscribed (sub == 1) or is the current
     * user. While isMasterFollow is true the button is left alone, so the following animation can
     * play out and FollowEndListener hides it. Otherwise the static follow icon is shown.
     */
    private void userFollowState() {
        if (masterEntity != null) {
            if (masterEntity.getSub() == 1 || UserSession.isSelf(String.valueOf(masterEntity.getGod_id()))) {
                if (!isMasterFollow) {
                    followBtn.setImageDrawable(null);
                    followBtn.animatedDestroy();
                    followBtn.setVisibility(View.GONE);
                }
            } else {
                followBtn.setVisibility(View.VISIBLE);
                followBtn.setImageResource(R.mipmap.icon_master_follow);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a real change of state is handled; a repeated call with the same value does
        // nothing.
        if (isHiddenChanged != hidden) {
            isHiddenChanged = hidden;
            if (!hidden) {
                textViewMarquee();
                if (!isClickDisComment) {
                    showCommentNum();
                }
                // The flag is consumed by the first show after it is set, so later shows refresh
                // the badge again.
                isClickDisComment = false;
                if (isContinueAnim) {
                    // Resumes the chain only if setFirstPlayAnim started it before the view was
                    // hidden.
                    getCurHandler().postDelayed(followRunnable, intDelayMillis);

                }
            } else {
                // Passing true stops the animations and restores the static images.
                removeHandler(true);
                if (masterEntity != null) {
                    mastername.setText(masterEntity.getGod_name());
                    masterordermsg.setText(masterEntity.getDesc());
                }
            }
        }
    }

    /**
     * Starts the chain only while the view is shown. isContinueAnim stops a second call from
     * posting a second, parallel chain.
     */
    public void setFirstPlayAnim() {
        if (!isHiddenChanged && !isContinueAnim) {
            getCurHandler().postDelayed(followRunnable, intDelayMillis);
            isContinueAnim = true;
        }
    }

    /**
     * A TextView marquee scrolls only while the view is selected or focused, so both text views
     * are set that way each time the page is shown.
     */
    private void textViewMarquee() {
        mastername.setSelected(true);
        mastername.setFocusable(true);
        mastername.setFocusableInTouchMode(true);
        masterordermsg.setSelected(true);
        masterordermsg.setFocusable(true);
        masterordermsg.setFocusableInTouchMode(true);
    }

    /**
     * For example, 5 shows "5", 150 shows the fixed string, and 0 makes the badge INVISIBLE, so it
     * still keeps its space in the layout.
     */
    private void showCommentNum() {
        if (masterEntity != null) {
            if (masterEntity.getComments_cnt() > 0) {
                commentNumTv.setVisibility(VISIBLE);
                if (masterEntity.getComments_cnt() > MAX_COMMENT) {
                    commentNumTv.setText(R.string.s_0015);
                } else {
                    commentNumTv.setText(String.valueOf(masterEntity.getComments_cnt()));
                }
            } else {
                commentNumTv.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A quick second tap, as judged by DoubleClickCheck, is dropped for every button.
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.master_info) {
            // masterEntity is passed even when it is null. The badge is hidden and
            // isClickDisComment is set so the next show does not bring it back.
            Intent intent = new Intent();
            intent.setClass(mContext, MasterInfoActivity.class);
            intent.putExtra("master_info", masterEntity);
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_no_anim);
            AppManager.getAppManager().addActivityStr(MasterInfoActivity.class.getCanonicalName());

            commentNumTv.setVisibility(View.INVISIBLE);
            isClickDisComment = true;

        } else if (v.getId() == R.id.master_message) {
            //  点击事件
            if (masterEntity != null) {
                // When MasterUtils.interceptChat returns true, the chat is not opened.
                if (MasterUtils.interceptChat(mContext, masterEntity.getGod_id())) {
                    return;
                }
                // The cast requires mContext to be an Activity, as does the transition call on the
                // detail path.
                AppServices.getInstance().getChatService().startChat((Activity) mContext, "master_chat", String
                                .valueOf(masterEntity.getGod_id()), masterEntity.getGod_name(),
                        masterEntity.getGame_id());
            }

        } else if (v.getId() == R.id.master_share) { // 大神分享
            if (masterEntity != null) {
                String url = masterEntity.getShareurl();
                if (!TextUtils.isEmpty(url)) {
                    // The share URL is parsed into a ShareEntity, which is tagged with click type
                    // 15 and an ext JSON object holding god_id and game_id. No callback is passed,
                    // so the share result is not reported back here.
                    ShareEntity entity = ShareEntityParser.parse(url);
                    entity.setClick_type(15);
                    Map map = new HashMap();
                    map.put("god_id", masterEntity.getGod_id());
                    map.put("game_id", masterEntity.getGame_id());
                    entity.setExt(JSON.toJSONString(map));
                    entity.setShareType("陪玩");
                    ShareHelper.share(mContext, entity, (ShareCallback) null);
                }
            }
        } else if (v.getId() == R.id.btn_masterorder) {// 直接派单
            orderMaster();
        } else if (v.getId() == R.id.view_masteravatar || v.getId() == R.id.view_mastername) {
            // 个人信息界面
            if(masterEntity!=null){
                Intent intent=new Intent();
                // The profile screen is started by class name, with the god_id passed as a string
                // user_id extra.
                intent.setClassName(mContext,"com.evmebex.android.me.activity.ReUserInfoActivity");
                Bundle bundle= new Bundle();
                bundle.putString("user_id",String.valueOf(masterEntity.getGod_id()));
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }

        } else if (v.getId() == R.id.view_master_follow) {
            if (masterEntity != null) {
                // Tapping does nothing when the master is already subscribed, no user is logged
                // in, or the master is the current user.
                if (masterEntity.getSub() == 1 || !UserSession.checkLogin() || UserSession.isSelfById(masterEntity.getGod_id())) {
                    return;
                }
                // isMasterFollow is set as soon as the request goes out. FollowStateListener
                // re-runs userFollowState on either reply, and userFollowState leaves the button
                // alone while this flag is set.
                videoPicListener.followMaster(masterEntity.getGod_id(), new FollowStateListener());
                isMasterFollow = true;
                // If the button is mid-chain, the FollowEndListener installed below replaces
                // followListener, which would then never post the next step. Posting
                // followRunnable here keeps the chain going after 3 s.
                if (followBtn.isRunning()) {
                    followBtn.stopAnimation();
                    getCurHandler().postDelayed(followRunnable, bigDelayMillis);
                }
                followBtn.setImageResource(R.mipmap.icon_master_following);
                // This one-shot animation ends in FollowEndListener, which hides the button.
                startAnimation(followBtn, new FollowEndListener());
            }

        } else if (v.getId() == R.id.master_gift_btn) { // 送礼按钮点击事件
            // All three must be present. interceptGift can veto the gift, and a logged-out user
            // gets nothing.
            if (operationListener != null && videoPicListener != null && masterEntity != null) {
                if (MasterUtils.interceptGift(mContext, masterEntity.getGod_id())) {
                    return;
                }
                if (UserSession.checkLogin()) {
                    operationListener.sendGift(videoPicListener);

                }
            }
        }
    }


    /**
     * Checks run in this order: no entity, then a MasterUtils veto, then login. Only after all
     * three pass is operationListener notified and the directional order screen launched with an
     * OrderMasterInfo built from the entity.
     */
    private void orderMaster() {
        if (masterEntity == null) {
            return;
        }
        if (MasterUtils.interceptOrder(mContext, masterEntity.getGod_id())) {
            return;
        }
        if(!UserSession.checkLogin()){
            return;
        }
        if(operationListener!=null){
            operationListener.onOrderClick();
        }

        OrderMasterInfo master = new OrderMasterInfo();
        master.setUser_name(masterEntity.getGod_name());
        master.setUser_id(String.valueOf(masterEntity.getGod_id()));
        master.setAccept_num(masterEntity.getOrder_cnt());
        master.setHighest_level_desc(masterEntity.getHighest_level_desc());
        long serverTime = TimeManager.getInstance().getServiceTime();
        // A zero ut is replaced by the current server time narrowed to int.
        int update_time = masterEntity.getUt() == 0 ? (int) serverTime : masterEntity.getUt();
        master.setUpdate_time(update_time);
        master.setScore(String.valueOf(masterEntity.getScore()));

        if (master == null) {
            EventBus.getDefault().post(new TopToastEvent(ResUtil.getString(R.string.a_2394)));
            return;
        }

        Intent intent = new Intent();
        intent.setClassName(mContext, "com.evmebex.android.replay.activity.OrderDirectionalActivity");
        intent.putExtra("master_info", master);
        intent.putExtra("game_id", masterEntity.getGame_id());
        intent.putExtra("order_type", 1);
        intent.putExtra("point", "大神详情页");
        intent.putExtra("room_id", 0);
        intent.putExtra("room_name", "");
        mContext.startActivity(intent);
        // The ClickPlace event is tracked after the order screen is started.
        EventTracker event = new EventTracker();
        event.setEventName("ClickPlace").put("orderpage", "大神详情页").track();

    }


    /**
     * A positive top already stored by operationListener means readiness is reported at once.
     * Otherwise the first layout pass of bgView computes the top, and the listener removes itself
     * so this runs only once. If the computed bottom is not within a status bar height of the
     * screen height, nothing is stored or reported.
     */
    private void calculatedViewHeight() {
        if (bgView == null || operationListener == null || videoPicListener == null) {
            return;
        }
        int value = operationListener.getViewTop();
        if (value > 0) {
            videoPicListener.onViewHeightReady();
            return;
        }
        bgView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (bgView != null) {
                    bgView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Rect outRect = new Rect();
                    bgView.getGlobalVisibleRect(outRect);
                    // Example: screen height 1920, status bar 60, visible top 1500, padding 88,
                    // height 400. Then top = 1412 and bottom = 1412 + 400 + 88 = 1900. The gap
                    // |1900 − 1920| = 20 is within 60, so 1412 is stored.
                    int paddingBottom = ResUtil.getDimens(mContext, R.dimen.lyg_padding_44);
                    int top = outRect.top - paddingBottom;
                    // Before layout the height can be 0, so the measured height is used instead.
                    int height = bgView.getHeight() > 0 ? bgView.getHeight() : bgView.getMeasuredHeight();
                    int bottom = top + height + paddingBottom;
                    int size = Math.abs(bottom - DeviceUtils.getScreenHeight(mContext));
                    if (size <= DeviceUtils.getStatusBarHeight(mContext)) {
                        if (operationListener != null) {
                            operationListener.setViewTop(top);
                        }
                        if (videoPicListener != null) {
                            videoPicListener.onViewHeightReady();
                        }
                    }
                }
            }
        });
    }

    /**
     * The tip is requested only for the item at position 0, and only while the "master_new_tips_2"
     * preference is still false. This view does not write that preference.
     */
    private void calculatedTagPos() {
        if (position == 0) {
            if(!PreferenceUtil.getBoolean(mContext, "master_new_tips_2", false)){
                if(operationListener!=null && masterPriceText!=null){
                    operationListener.showNewTips(0,masterPriceText.getText().toString());
                }
            }

        }
    }

    /**
     * The listener is set before starting, so the finish callback belongs to the current step of
     * the chain.
     */
    private void startAnimation(AnimatedImageView animatedImageView, AnimatedImageView.OnFinishedListener onFinishedListener) {
        if (animatedImageView != null) {
            animatedImageView.setOnFinishedListener(onFinishedListener);
            animatedImageView.startAnimation();
        }
    }

    /**
     * The view animation comes from operationListener; a null animation or view is skipped.
     */
    private void masterorderAnim(View view, Animation animation) {
        if (view != null && animation != null) {
            view.startAnimation(animation);
        }
    }

    @Override
    public void destroy() {
        // Must run before the runnable fields are nulled below; otherwise removeCallbacks would be
        // given null and the posted runnables would stay queued.
        removeHandler(false);
        super.destroy();
        isClickDisComment = false;
        isMasterFollow = false;
        isContinueAnim = false;
        sendGiftListener = null;
        orderListener = null;
        followListener = null;
        sendGiftRunnable = null;
        orderRunnable = null;
        followRunnable = null;
    }

    /**
     * With true (page hidden), the static images are put back for the next show, and a following
     * animation in progress is ended as if it had finished. With false
     * (destroy), animations only stop. Callbacks are removed only when a handler is reachable.
     */
    private void removeHandler(boolean isOnlyStopAnim) {
        // A GONE follow button is skipped, because FollowEndListener has already torn it down.
        if (followBtn.getVisibility() == VISIBLE && followBtn.isRunning()) {
            followBtn.stopAnimation();
            if (isOnlyStopAnim) {
                if (isMasterFollow) {
                    new FollowEndListener().onFinished();
                } else {
                    followBtn.setImageResource(R.mipmap.icon_master_follow);
                }
            }
        }
        if (sendGiftBtn.isRunning()) {
            sendGiftBtn.stopAnimation();
            if (isOnlyStopAnim) {
                sendGiftBtn.setImageResource(R.mipmap.icon_video_send_gift);
            }
        }
        if (masterorderImage.isRunning()) {
            masterorderImage.stopAnimation();
            if (isOnlyStopAnim) {
                masterorderImage.setImageResource(R.mipmap.bg_master_xiadan_anim);
            }
            // The order button's view animation is cleared together with its image animation.
            masterorderBtn.clearAnimation();
        }
        if (getCurHandler() != null) {
            getCurHandler().removeCallbacks(followRunnable);
            getCurHandler().removeCallbacks(sendGiftRunnable);
            getCurHandler().removeCallbacks(orderRunnable);
        }
    }

    /**
     * After the gift animation, waits 1 s and then runs sendGiftRunnable, which starts the order
     * animation. The chain stops here while the view is hidden or when no handler is set.
     */
    AnimatedImageView.OnFinishedListener sendGiftListener = new AnimatedImageView.OnFinishedListener() {
        @Override
        public void onFinished() {
            if (isHiddenChanged || getCurHandler() == null) {
                return;
            }
            getCurHandler().postDelayed(sendGiftRunnable, smallDelayMillis);
        }
    };

    /**
     * The button's view animation is cleared even when the chain stops. The wait is 1 s when the
     * follow step comes next; otherwise it is 3 s. For example, a subscribed master has a GONE
     * follow button, so the gift animation starts 3 s later.
     */
    AnimatedImageView.OnFinishedListener orderListener = new AnimatedImageView.OnFinishedListener() {
        @Override
        public void onFinished() {
            if (masterorderBtn != null) {
                masterorderBtn.clearAnimation();
            }
            if (isHiddenChanged || getCurHandler() == null) {
                return;
            }
            long  delay = smallDelayMillis;
            if (isMasterFollow || followBtn == null || followBtn.getVisibility() != VISIBLE) {
                delay = bigDelayMillis;
            }
            getCurHandler().postDelayed(orderRunnable, delay);
        }
    };

    /**
     * After the follow animation, waits 3 s and then runs followRunnable, which moves on to the
     * gift animation.
     */
    AnimatedImageView.OnFinishedListener followListener = new AnimatedImageView.OnFinishedListener() {
        @Override
        public void onFinished() {
            if (isHiddenChanged || getCurHandler() == null) {
                return;
            }
            getCurHandler().postDelayed(followRunnable, bigDelayMillis);
        }
    };

	/**
	 * Runs after the gift animation. It shows the order image and starts both its frame animation
	 * and the order button's view animation.
	 */
	Runnable sendGiftRunnable = new Runnable() {
        @Override
        public void run() {
            if (isHiddenChanged) {
                return;
            }
            masterorderImage.setVisibility(VISIBLE);
            startAnimation(masterorderImage, orderListener);
            masterorderAnim(masterorderBtn,operationListener==null?null:operationListener.getOrderAnimation());
		}
	};

	/**
	 * Runs after the order animation. It animates the follow button when not following and the
	 * button is visible; otherwise it animates the gift button. For subscribed masters the chain
	 * therefore alternates between gift and order.
	 */
	Runnable orderRunnable = new Runnable() {
        @Override
        public void run() {
            if (isHiddenChanged) {
                return;
            }
            if (!isMasterFollow && followBtn != null && followBtn.getVisibility() == VISIBLE) {
                startAnimation(followBtn, followListener);
            } else {
                startAnimation(sendGiftBtn, sendGiftListener);
            }
		}
	};

    /**
     * The entry point used by setFirstPlayAnim and by showing the view again, and the step after
     * the follow animation; it always starts the gift animation.
     */
    Runnable followRunnable = new Runnable() {
        @Override
        public void run() {
            if (isHiddenChanged) {
                return;
            }
            startAnimation(sendGiftBtn, sendGiftListener);
		}
	};

    /**
     * Ends the following animation by hiding and releasing the follow button and clearing
     * isMasterFollow. With the button GONE, orderRunnable skips the follow step from then on.
     */
    class FollowEndListener implements AnimatedImageView.OnFinishedListener {

        @Override
        public void onFinished() {
            if (followBtn != null) {
                followBtn.setImageDrawable(null);
                followBtn.animatedDestroy();
                followBtn.setVisibility(GONE);
            }
            isMasterFollow = false;
        }
    }

    /**
     * Both a successful and a failed follow re-run userFollowState, which decides visibility from
     * the entity's subscription state.
     */
    class FollowStateListener implements FollowCallback {

        @Override
        public void onSuccess() {
            userFollowState();
        }

        @Override
        public void onFailure() {
            userFollowState();
        }
    }
}
