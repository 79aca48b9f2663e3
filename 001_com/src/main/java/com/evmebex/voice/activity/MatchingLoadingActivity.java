/*
 * Runs the random voice-call matching screen, from the spinning avatar wheel through the reveal of
 * a matched user and on to the call screen. Matching starts through the presenter's startMatching.
 * The startCall view callback then starts a per-second timer and hands the CallBean to
 * VoiceCallService. When onMatchedUser arrives, the next avatar that settles in the wheel's center
 * triggers a chain: swap animation, success animation, handler message 200, slide-up, then either
 * the call activity or a return to MatchingActivity. The isInviting, matchState and noMatchFound
 * flags are shared by these callbacks and decide whether back, title-bar back and close act and
 * where they lead.
 */
package com.evmebex.voice.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.apng.ApngSurfaceView;
import com.evmebex.apng.loader.ApngLoader;
import com.evmebex.apng.loader.ApngPlayListener;
import com.evmebex.apng.task.ApngTask;
import com.evmebex.base.UserSession;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.file.FileHelper;
import com.evmebex.fresco.AnimatedImageListener;
import com.evmebex.fresco.FrescoInitializer;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.services.AppServices;
import com.evmebex.turntable.AutoPollRecyclerView;
import com.evmebex.turntable.CircleViewMode;
import com.evmebex.turntable.ViewMode;
import com.evmebex.voice.R;
import com.evmebex.voice.api.CallApi;
import com.evmebex.voice.contract.VoiceCallContract;
import com.evmebex.voice.dialog.DialogDalanceMaskFragment;
import com.evmebex.voice.entity.CallBean;
import com.evmebex.voice.entity.CallEmojiBean;
import com.evmebex.voice.entity.RandomAvatars;
import com.evmebex.voice.entity.VoiceCallCMDBean;
import com.evmebex.voice.entity.VoiceCallCardBean;
import com.evmebex.voice.entity.VoiceCallGodMoneyBean;
import com.evmebex.voice.entity.VoiceCallTopTipsBean;
import com.evmebex.voice.manager.VoiceCallListenerHolder;
import com.evmebex.voice.navigation.VoiceCallNavigator;
import com.evmebex.voice.presenter.MatchingPresenter;
import com.evmebex.voice.service.VoiceCallService;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 匹配卡片activity</p>
 */
public class MatchingLoadingActivity extends BaseMvpActivity implements CircleViewMode.OnSelectionCenterListener, VoiceCallContract.VoiceCallView, VoiceCallListenerHolder.OnMatchListener, VoiceCallService.CallEventListener {
    /**
     * This field is private and never assigned, so it stays false. The wheel therefore loops and
     * the adapter reports Integer.MAX_VALUE items.
     */
    private boolean isCountFixed;
    private ViewMode viewMode;
    private AutoPollRecyclerView avatarRecyclerView;
    private AvatarAdapter avatarAdapter;
    private TitleBarWhite titleBar11;
    private LinearLayoutManager layoutManager;
    CommonDialog leaveChatRoomDialog;
    private ImageView closeButton, backgroundImage;
    private CircleImageView defaultUserAvatar, userAvatar, matchedAvatar;
    private SimpleDraweeView avatarBgView;
    private ApngSurfaceView heartBgView;
    private TextView topTitleView, tipsView, matchingButton, username1View, username2View;
    /**
     * Set by onMatchedUser and consumed exactly once by the next onSelectionCenter call, which
     * starts the reveal animation.
     */
    private boolean hasMatchedUser;
    /**
     * Held until the flip animation in animateSwapAvatars ends, so the real avatar replaces the
     * placeholder only at that moment.
     */
    private String matchedAvatarUrl;
    /**
     * Comes from the cached JSON under "randomValue" or from loadRandomAvatars. The adapter reads
     * this field on every bind, so replacing the list and notifying the adapter is enough to
     * refresh the wheel.
     */
    private List<String> avatarUrls;
    private LinearLayout defaultLayout;
    private BroadcastReceiver callStatusReceiver;
    /**
     * Toasts for a failed match are shown only while this is true, i.e. between onResume and
     * onPause.
     */
    private boolean isResumed;
    /**
     * True after showNoMatchState. The title-bar back then ends the match without reopening
     * MatchingActivity.
     */
    private boolean noMatchFound;
    private String source;
    private DialogDalanceMaskFragment maskDialog;
    /**
     * Last state passed to onCallStatusChanged; startCall and showNoMatchState reset it to 0. The
     * close button compares it with 20003 to skip endMatch.
     */
    private int matchState;
    /**
     * Shown in the tips text. Only the matching button resets it to 0; startCall does not, so a
     * restarted count continues unless that button was used.
     */
    private int matchingSeconds = 0;
    private Handler timerHandler = new Handler();
    /**
     * Reschedules itself before incrementing, so it keeps ticking every second until
     * removeCallbacks. For example, three ticks after startMatchingTimer the tips read 3.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            timerHandler.postDelayed(this, 1000);
            matchingSeconds++;
            tipsView.setText(ResUtil.getString(R.string.chat_room_tips_matching_time, matchingSeconds));
        }
    };
    /**
     * Handles only message 200, which the success animation sends as the last step of the reveal.
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    // The height is read when the message is handled, after layout. Both avatars
                    // slide up by twice that height; for example, a 100 px avatar moves to -200 px
                    // over 800 ms.
                    final int height = userAvatar.getHeight();
                    ObjectAnimator userAnim = ObjectAnimator.ofFloat(userAvatar, "translationY", 0, -height * 2);
                    userAnim.setDuration(800);
                    ObjectAnimator matchedAnim = ObjectAnimator.ofFloat(matchedAvatar, "translationY", 0, -height * 2);
                    matchedAnim.setDuration(800);
                    AnimatorSet endSet = new AnimatorSet();
                    endSet.playTogether(userAnim, matchedAnim);
                    endSet.start();
                    // Runs 500 ms into the 800 ms slide. If a service session exists, the call
                    // activity opens; otherwise the user is sent back to MatchingActivity.
                    animHandler.postDelayed(() -> {
                                if (VoiceCallService.getInstance() != null && VoiceCallService.getInstance().getSession() != null) {
                                    VoiceCallNavigator.openCallActivity(MatchingLoadingActivity.this);
                                    MatchingLoadingActivity.this.overridePendingTransition(R.anim.anim_fade_in2, 0);
                                    MatchingLoadingActivity.this.finish();
                                    // Cleared right away so that a later no-match callback
                                    // arriving before destruction does not toast over the call
                                    // screen.
                                    isResumed = false;
                                    VoiceCallService.getInstance().showNotification();
                                    // Cleared on both branches so that back and close act again if
                                    // this instance is still alive.
                                    isInviting = false;
                                } else {
                                    ToastUtil.showShort("对方已挂断~");
                                    isInviting = false;
                                    startActivity(new Intent(getContext(), MatchingActivity.class));
                                    MatchingLoadingActivity.this.overridePendingTransition(0, 0);
                                    MatchingLoadingActivity.this.finish();
                                }
                            }
                            , 500);
                    break;
            }
        }
    };
    /**
     * Kept in fields, together with successAnimatorSet, so onDestroy can strip listeners and
     * cancel the reveal midway.
     */
    private AnimatorSet swapAnimatorSet;
    private AnimatorSet successAnimatorSet;
    /**
     * True from onMatchedUser until the reveal leads away or the activity is destroyed. While it
     * is set, title-bar back, system back and the close button are ignored.
     */
    private boolean isInviting;

    @Override
    public MvpPresenter createPresenter() {
        // Each call builds a fresh MatchingPresenter via initHandler.
        return initHandler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_matching_loading;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (VoiceCallService.getInstance() != null) {
            // The service gets this activity as its call-event listener so that
            // onCallStatusChanged and the invite callbacks reach this screen.
            VoiceCallService.getInstance().setListener(this);
        }
        // The receiver comes from getOrCreateReceiver, so the same instance is unregistered in
        // onDestroy.
        ProcessBroadcastCenter.getInstance().registerReceiver(this, getOrCreateReceiver(), "com.evmebex.android.pay.activity.gotoPrepaidActivity.suc");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "source" extra becomes an empty string, and the tracking event is sent
            // only when the intent has extras.
            source = bundle.getString("source", "");
            new EventTracker().setEventName("volteMatchingClick").put("source", source).report();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the listener again on every resume, so this activity is the service listener again
        // after coming back to the foreground.
        if (VoiceCallService.getInstance() != null) {
            VoiceCallService.getInstance().setListener(this);
        }
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * Sends oldt to the random-avatars API. On success it stores the returned t under "randomKey"
     * and the avatar list as JSON under "randomValue", which initData reads next time. An empty or
     * null list leaves the current avatars alone, and errors are ignored.
     */
    private void loadRandomAvatars(String oldt) {
        CallApi.getInstance().getRandomAvatars(null, oldt, new Observer<RandomAvatars>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RandomAvatars randomAvatars) {
                if (randomAvatars != null) {
                    String t = randomAvatars.getT();
                    PreferenceUtil.putString(MatchingLoadingActivity.this.getContext(), "randomKey", t);
                    List<String> avatars = randomAvatars.getAvatars();
                    if (avatars != null && avatars.size() > 0) {
                        PreferenceUtil.putString(MatchingLoadingActivity.this.getContext(), "randomValue", new Gson().toJson(avatars));
                        // Swapping the field and notifying the adapter makes the wheel redraw from
                        // the new list. Positions stay valid because binding wraps them by the
                        // list size.
                        avatarUrls = avatars;
                        if (MatchingLoadingActivity.this.avatarAdapter != null) {
                            MatchingLoadingActivity.this.avatarAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void startMatchingTimer() {
        // The first tick comes one second after this call; startCall fills in the current count
        // right away.
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    private void stopMatchingTimer() {
        // Only removes pending ticks; matchingSeconds keeps its value.
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        titleBar11 = (TitleBarWhite) findViewById(R.id.titleBar);
        titleBar11.setBackgroundColor(ResUtil.getColor(R.color.transparent));
        titleBar11.setLeftImage(ResUtil.getDrawable(R.drawable.btn_title_white_back));
        titleBar11.setLeftOnClickListener(v -> {
            // Ignored during the reveal. Otherwise it asks the service to end the match and
            // finishes at once, without waiting for the callback. The callback reopens
            // MatchingActivity unless the no-match state is showing.
            if (!isInviting) {
                if (VoiceCallService.getInstance() != null) {
                    VoiceCallService.getInstance().endMatch(param -> {
                        if (!noMatchFound) {
                            startActivity(new Intent(getContext(), MatchingActivity.class));
                        }
                    });
                }
                finish();
            }
        });
        // Pushes the title bar below the status bar on KitKat and later, since immersive mode lets
        // the layout draw under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar11.getLayoutParams();
            params.topMargin = DeviceUtils.getStatusBarHeight(this);
            titleBar11.setLayoutParams(params);
        }
        avatarRecyclerView = (AutoPollRecyclerView) findViewById(R.id.circle_rv);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        userAvatar = (CircleImageView) findViewById(R.id.iv_user_avatar);
        avatarBgView = (SimpleDraweeView) findViewById(R.id.iv_avatar_bg);
        matchedAvatar = (CircleImageView) findViewById(R.id.item_img2);
        topTitleView = (TextView) findViewById(R.id.tv_top_title);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        matchingButton = (TextView) findViewById(R.id.tv_matching);
        defaultLayout = (LinearLayout) findViewById(R.id.ll_default);
        heartBgView = (ApngSurfaceView) findViewById(R.id.iv_heart_bg);
        username1View = (TextView) findViewById(R.id.tv_username1);
        username2View = (TextView) findViewById(R.id.tv_username2);
        defaultUserAvatar = (CircleImageView) findViewById(R.id.iv_default_user_avatar);
        backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        // Registers this activity for onMatchedUser; onDestroy clears the holder.
        VoiceCallListenerHolder.getInstance().addListener(this);
        // The wheel is half the screen width; for example, a 1080 px screen gives 540 px.
        avatarRecyclerView.getLayoutParams().width = (int) (DeviceUtils.getScreenWidth(getContext()) * 0.5f);
        viewMode = new CircleViewMode(this);
        layoutManager = new LinearLayoutManager(this.getContext());
        avatarRecyclerView.setLayoutManager(layoutManager);
        avatarRecyclerView.setViewMode(viewMode);
        avatarRecyclerView.setNeedCenterForce(true);
        avatarRecyclerView.setNeedLoop(!isCountFixed);
        // All item animations are disabled so item changes during the automatic scroll do not fade
        // or move.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setAddDuration(0);
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setMoveDuration(0);
        itemAnimator.setChangeDuration(0);
        avatarRecyclerView.setItemAnimator(itemAnimator);
        // A custom background file path is read from preferences and loaded only if the file
        // exists; otherwise the layout's own background stays.
        File bgFile = FileHelper.getFile(PreferenceUtil.getString(getContext(), "key_sp_voice_call_background", ""));
        if (bgFile != null && bgFile.exists()) {
            ImageLoader.getInstance().loadFile(bgFile, backgroundImage);
        }
        if (presenter != null) {
            ((VoiceCallContract.Presenter) presenter).startMatching();
        }
        // A cached list is parsed directly. Without one, the list is fetched asynchronously and
        // the wheel shows placeholders until onNext replaces avatarUrls.
        String avatars = PreferenceUtil.getString(getContext(), "randomValue", "");
        if (!StringUtils.isEmptyOrNullStr(avatars)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            avatarUrls = new Gson().fromJson(avatars, type);
        } else {
            loadRandomAvatars(avatars);
        }
        // Guarantees a non-null list, so binding and getItemCount never see null.
        if (avatarUrls == null) {
            avatarUrls = new ArrayList<>();
        }
        avatarAdapter = new AvatarAdapter();
        avatarRecyclerView.setAdapter(avatarAdapter);
        // Consumes every touch, so the user cannot scroll or stop the automatic wheel.
        avatarRecyclerView.setOnTouchListener((v, event) -> {
            return true;
        });
        setOnClickListener(closeButton, matchingButton);
        // The current user's avatar and name fill both the matching view and the default layout.
        ImageLoader.getInstance().loadAvatar(userAvatar, UserSession.getUserId(), UserSession.getAvatar());
        username1View.setText(UserSession.getUserName());
        ImageLoader.getInstance().loadAvatar(defaultUserAvatar, UserSession.getUserId(), UserSession.getAvatar());
    }

    /**
     * Plays the animated WebP from assets into the avatar background and makes it visible. When
     * Fresco releases the image, the drawable is stopped and cleared. Any exception is swallowed,
     * leaving the view without animation.
     */
    private void showBackgroundAnim(SimpleDraweeView avatarBg) {
        if (avatarBg != null) {
            String filePath = SourceWapper.assets("voice_call_anim_avatar_bg.webp");
            try {
                if (avatarBg.getVisibility() != View.VISIBLE) {
                    avatarBg.setVisibility(View.VISIBLE);
                }
                FrescoInitializer
                        .with(filePath)
                        .build()
                        .into(avatarBg, new AnimatedImageListener() {
                                    @Override
                                    public void onAnimationStart(AnimatedDrawable2 drawable) {
                                        super.onAnimationStart(drawable);
                                        avatarBgView.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationStop(AnimatedDrawable2 drawable) {
                                        super.onAnimationStop(drawable);
                                    }

                                    @Override
                                    public void onRelease(String id) {
                                        super.onRelease(id);
                                        stopAndClearImage((ImageView) avatarBg);
                                    }
                                }
                        );
            } catch (Exception e) {

            }
        }
    }

    /**
     * Plays the success APNG once over the heart view. The view is hidden when play ends and
     * stopped when play completes; exceptions are swallowed.
     */
    private void showSuccessApng(ApngSurfaceView heartBg) {
        if (heartBg != null) {
            String filePath = SourceWapper.assets("voice_call_anim_matching_success.png");
            try {
                if (heartBg.getVisibility() != View.VISIBLE) {
                    heartBg.setVisibility(View.VISIBLE);
                }
                ApngLoader.getInstance().load(filePath).setLoopCount(1).into(heartBg, new ApngPlayListener() {
                    @Override
                    public void onPlayStart(ApngTask task) {
                        super.onPlayStart(task);
                        avatarBgView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPlayEnd(ApngTask task) {
                        super.onPlayEnd(task);
                        heartBgView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPlayComplete(ApngTask task) {
                        super.onPlayComplete(task);
                        stopApng(heartBg);
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Stops a running Fresco animation before dropping the drawable, so no frames keep being
     * scheduled for a cleared view.
     */
    private void stopAndClearImage(ImageView view) {
        if (view != null) {
            if (view.getDrawable() != null && view.getDrawable() instanceof AnimatedDrawable2) {
                ((AnimatedDrawable2) view.getDrawable()).stop();
            }
            view.setImageDrawable(null);
            view.clearAnimation();
        }
    }

    private void stopApng(ApngSurfaceView apngSurfaceView) {
        if (apngSurfaceView != null) {
            apngSurfaceView.stop();
            apngSurfaceView.clearAnimation();
        }
    }

    public MatchingPresenter initHandler() {
        return new MatchingPresenter();
    }

    @Override
    public boolean isAlived() {
        return !this.isFinishing();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, false, true, Color.TRANSPARENT, Color.BLACK, false);
    }

    /**
     * Feeds the wheel an endless list. Each position maps onto avatarUrls by modulo, so a short
     * list repeats around the circle.
     */
    class AvatarAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindAvatar((AvatarViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createAvatarViewHolder(parent, viewType);
        }

        public AvatarViewHolder createAvatarViewHolder(ViewGroup parent, int viewType) {
            // Returns null for any view mode other than CircleViewMode; initData always installs a
            // CircleViewMode.
            if (viewMode instanceof CircleViewMode) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_c_v, parent, false);
                return new AvatarViewHolder(itemView);
            }
            return null;
        }

        public void bindAvatar(AvatarViewHolder holder, int position) {
            // For example, with 5 URLs, position 12 binds index 12 % 5 = 2. With an empty list
            // nothing is loaded and the holder keeps its current image.
            if (avatarUrls != null && avatarUrls.size() > 0) {
                String path = avatarUrls.get(position % avatarUrls.size());
                ImageLoader.getInstance().loadImage(path, holder.avatar, R.drawable.default_user, R.drawable.default_user);
            }
        }

        @Override
        public int getItemCount() {
            // With the loop enabled, the count is Integer.MAX_VALUE, so the wheel never reaches an
            // end.
            return isCountFixed ? avatarUrls.size() : Integer.MAX_VALUE;
        }
    }

    class AvatarViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.item_img);
        }
    }

    @Override
    public void onSelectionCenter(View view) {
        avatarRecyclerView.stop();
        avatarRecyclerView.postDelayed(() -> {
            avatarRecyclerView.start();
        }, 500);
        // The flag is consumed here, so a match is revealed only once and only after the wheel
        // next centers an item.
        if (hasMatchedUser) {
            hasMatchedUser = false;
            matchedAvatar.setVisibility(View.VISIBLE);
            avatarRecyclerView.setVisibility(View.GONE);
            topTitleView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            showSuccessApng(heartBgView);
            // The avatars move apart by width / 2.5. For example, a 200 px avatar gives 80: the
            // user's avatar moves to +80 and the matched avatar to -80 over 800 ms.
            final int width = userAvatar.getWidth();
            animateSwapAvatars(userAvatar, matchedAvatar, 0, (float) (width * 1 / 2.5), 0, (float) (-width * 1 / 2.5), 800);
            avatarBgView.setVisibility(View.GONE);

            // Hiding the background is not enough, since its animated drawable would keep running,
            // so it is also stopped and cleared.
            stopAndClearImage(avatarBgView);
        }
    }

    @Override
    public void finish() {
        // The base activity's finish animation is turned off before every finish, including the
        // ones made by the reveal and the mask dialog.
        setAnimateOnFinish(false);
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Stops the wheel, unregisters the receiver and drops pending timer ticks and reveal steps,
        // so no callback touches this activity after it is destroyed.
        super.onDestroy();
        if (avatarRecyclerView != null) {
            avatarRecyclerView.stop();
        }
        if (this.callStatusReceiver != null) {
            ProcessBroadcastCenter.getInstance().unregisterReceiver(this, this.callStatusReceiver);
            this.callStatusReceiver = null;
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        if (swapAnimatorSet != null) {
            swapAnimatorSet.removeAllListeners();
            swapAnimatorSet.cancel();
        }
        if (successAnimatorSet != null) {
            successAnimatorSet.removeAllListeners();
            successAnimatorSet.cancel();
        }
        animHandler.removeCallbacksAndMessages(null);
        VoiceCallListenerHolder.getInstance().clear();
        isInviting = false;
    }

    @Override
    public void onMatchedUser(UserInfoBean user) {
        if (user != null) {
            username2View.setText(user.getUsername());
            hasMatchedUser = true;
            // Locks back and close from this moment, before the reveal has even started.
            isInviting = true;
            matchedAvatarUrl = user.getAvatar();
            matchedAvatar.setImageResource(R.drawable.default_user);
        }
    }

    public void requestPhonePermission() {
        // Shows the same no-match state and toast as onInviteTimeOut. The UI change is posted to
        // the main thread and the toast appears only while resumed.
        runOnUiThread(() -> {
            showNoMatchState();
        });
        if (isResumed) {
            ToastUtil.showShort("本次没有匹配到，换个姿势再来！");
        }
    }

    private void showNoMatchState() {
        // Stops the timer, resets matchState and shows the default layout with the retry texts.
        // Setting noMatchFound makes the title-bar back skip reopening MatchingActivity.
        stopMatchingTimer();
        matchState = 0;
        defaultLayout.setVisibility(View.VISIBLE);
        userAvatar.setVisibility(View.GONE);
        avatarRecyclerView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        topTitleView.setVisibility(View.VISIBLE);
        topTitleView.setText(ResUtil.getString(R.string.chat_room_tips_matching_rent));
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(ResUtil.getString(R.string.chat_room_tips_matching_rent_tips));
        avatarBgView.setVisibility(View.GONE);
        username1View.setVisibility(View.GONE);
        username2View.setVisibility(View.GONE);
        matchedAvatar.setVisibility(View.GONE);
        noMatchFound = true;
    }

    @Override
    public void startCall(CallBean callBean) {
        if (VoiceCallService.getInstance() != null) {
            matchState = 0;
            noMatchFound = false;
            startMatchingTimer();
            VoiceCallService.getInstance().startMatchCall(callBean);
            avatarRecyclerView.setVisibility(View.VISIBLE);
            Animation animation = new AlphaAnimation(0.1f, 1.0f);
            animation.setDuration(1500);
            avatarRecyclerView.startAnimation(animation);
            showBackgroundAnim(avatarBgView);
            topTitleView.setText(ResUtil.getString(R.string.chat_room_tips_matching));
            // Shows the current count at once, because the timer's first tick comes a second
            // later.
            tipsView.setText(ResUtil.getString(R.string.chat_room_tips_matching_time, matchingSeconds));
            defaultLayout.setVisibility(View.GONE);
            userAvatar.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            LogUtils.d("not ready");
        }
    }

    @Override
    public void onCallStatusChanged(int state, String code) {
        matchState = state;
        switch (state) {
            case 20003:
                avatarRecyclerView.setVisibility(View.VISIBLE);
                Animation animation = new AlphaAnimation(0.1f, 1.0f);
                animation.setDuration(1500);
                avatarRecyclerView.startAnimation(animation);
                showBackgroundAnim(avatarBgView);
                maskDialog = new DialogDalanceMaskFragment();
                // Dismissing the mask closes this screen, so the user cannot stay on the wheel
                // behind it.
                maskDialog.setDismissListener(() -> {
                    this.finish();
                });
                maskDialog.show(getSupportFragmentManager(), "maskDialog");
                topTitleView.setVisibility(View.GONE);
                tipsView.setVisibility(View.GONE);
                break;
            default:
                topTitleView.setText(ResUtil.getString(R.string.chat_room_tips_matching));
                tipsView.setText(ResUtil.getString(R.string.chat_room_tips_matching_time, matchingSeconds));
                break;
        }
    }

    @Override
    public void onTipsPush(VoiceCallTopTipsBean bean) {

    }

    @Override
    public void onInviteReceivedByInvitee() {

    }

    @Override
    public void onGodMoneyPush(VoiceCallGodMoneyBean bean) {

    }

    @Override
    public void onCardPush(VoiceCallCardBean bean) {

    }

    @Override
    public void onInviteEndByServer(VoiceCallCMDBean bean) {

    }

    @Override
    public void onInviteEndByInviter(String channelName, String roomId) {

    }

    @Override
    public void onInviteEndByInvitee(String channelName, String inviteeId, String roomId) {

    }

    @Override
    public void onInviteCancelByInvitee(String channelName, String inviteeId) {

    }

    @Override
    public void onInviteTimeOut(String channelName, String inviteeId) {
        runOnUiThread(() -> {
            showNoMatchState();
        });
        if (isResumed) {
            ToastUtil.showShort("本次没有匹配到，换个姿势再来！");
        }
    }

    @Override
    public void onInviteRefusedByInviter(String channelName, String inviterId, int code) {

    }

    @Override
    public void onInviteAcceptedByInviter(String roomId, String inviterId, String channelName) {

    }

    @Override
    public void onUserOffline(int agoraUid, int reason) {

    }

    @Override
    public void onFirstRemoteVideoDecoded(int agoraUid, int width, int height, int elapsed) {

    }

    @Override
    public void onUserMuteVideo(int agoraUid, boolean muted) {

    }

    @Override
    public void onJoinChannelSuccess(String channel, int agorauid, int elapsed) {

    }

    @Override
    public void onInviteeNotifiedInviterAccepted() {

    }

    @Override
    public void onConnectionBanned() {

    }

    @Override
    public void onCallEmoji(CallEmojiBean bean) {

    }

    @Override
    public void onBackPressed() {
        if (!isInviting) {
            if (VoiceCallService.getInstance() != null) {
                VoiceCallService.getInstance().endMatch(param -> {
                });
            }
            this.finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_close) {
            // Ignored during the reveal. In state 20003, MatchingActivity opens directly without
            // endMatch; otherwise it opens from the endMatch callback. The activity finishes
            // either way, so with no service instance it only closes.
            if (!isInviting) {
                if (matchState == 20003) {
                    startActivity(new Intent(getContext(), MatchingActivity.class));
                } else {
                    if (VoiceCallService.getInstance() != null) {
                        VoiceCallService.getInstance().endMatch(param -> {
                            startActivity(new Intent(getContext(), MatchingActivity.class));
                        });
                    }
                }
                this.finish();
            }
        } else if (id == R.id.tv_matching) {
            if (this.presenter != null) {
                // The timer is stopped and the counter reset before restarting, so a new attempt
                // counts from 0.
                stopMatchingTimer();
                matchingSeconds = 0;
                // A user who is in a chat room must confirm leaving it before matching starts.
                if (AppServices.getInstance().getChatRoomService() != null && AppServices.getInstance().getChatRoomService().isInChatRoom(UserSession.getUserId())) {
                    showLeaveChatRoomDialog();
                } else {
                    ((VoiceCallContract.Presenter) this.presenter).startMatching();
                }
            }
        }
    }

    /**
     * The confirm button leaves the chat room, releases its audio service and then starts
     * matching. The cancel button only dismisses the dialog.
     */
    public void showLeaveChatRoomDialog() {
        if (leaveChatRoomDialog == null || leaveChatRoomDialog.isDialogShowing()) {
            leaveChatRoomDialog = new CommonDialog.Builder(getContext())
                    .setTitle(getString(R.string.a_0112))
                    .setContent(getString(R.string.chat_room_tips_you_will_leave_chatroom_before_voice_call))
                    .setLeftButton(getString(R.string.a_0160), v -> {
                        if (leaveChatRoomDialog != null) {
                            leaveChatRoomDialog.dismiss();
                        }
                    })
                    .setRightButton(getString(R.string.a_0173), v -> {
                        if (AppServices.getInstance().getChatRoomService() != null) {
                            AppServices.getInstance().getChatRoomService().leaveChatRoom();
                        }
                        if (AppServices.getInstance().getChatRoomAudioService() != null) {
                            AppServices.getInstance().getChatRoomAudioService().release();
                        }
                        ((VoiceCallContract.Presenter) this.presenter).startMatching();
                    })
                    .show();
        } else {
            leaveChatRoomDialog.showDialog();
        }
    }

    private void animateSwapAvatars(View view1, View view2, float view1FromX, float view1ToX, final float view2FromX, final float view2ToX, long duration) {
        // Runs in two phases. The first set moves both views apart. After it ends and a further
        // 2000 ms pass, the second set moves them back to 0 over 800 ms while view2 flips,
        // starting 400 ms in. From the start, 800 + 2000 + 800 ms later, message 200 goes out
        // after 100 ms, and navigation follows 500 ms after that: 4200 ms in total.
        swapAnimatorSet = new AnimatorSet();
        successAnimatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view1, "translationX", view1FromX, view1ToX);
        animator1.setInterpolator(new AccelerateInterpolator(1.3F));
        animator1.setDuration(duration);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view2, "translationX", view2FromX, view2ToX);
        animator2.setInterpolator(new AccelerateInterpolator(1.3F));
        animator2.setDuration(duration);

        swapAnimatorSet.playTogether(animator1, animator2);
        swapAnimatorSet.start();
        // Adding the listener after start still works, because the set ends asynchronously on a
        // later frame.
        swapAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This delayed step sits on animHandler, so onDestroy's removeCallbacksAndMessages
                // drops it if the screen goes away in the pause.
                animHandler.postDelayed(() -> {
                            ObjectAnimator successAnim1 = ObjectAnimator.ofFloat(view1, "translationX", view1ToX, 0);
                            successAnim1.setDuration(800);
                            ObjectAnimator successAnim2 = ObjectAnimator.ofFloat(view2, "translationX", view2ToX, 0);
                            successAnim2.setDuration(800);
                            ObjectAnimator successAnim3 = ObjectAnimator.ofFloat(view2, "rotationY", view2ToX, 0);
                            successAnim3.setStartDelay(400);
                            successAnim3.setDuration(400);
                            successAnim3.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // The matched user's real avatar is loaded only once the flip
                                    // ends, so it appears after the turn.
                                    ImageLoader.getInstance().loadImage(matchedAvatarUrl, matchedAvatar, R.drawable.default_user, R.drawable.default_user);
                                }
                            });
                            successAnimatorSet.playTogether(successAnim1, successAnim2, successAnim3);
                            successAnimatorSet.start();
                            successAnimatorSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // The heart APNG is stopped before the final slide-up and
                                    // navigation.
                                    stopApng(heartBgView);
                                    Message msg = animHandler.obtainMessage();
                                    msg.what = 200;
                                    animHandler.sendMessageDelayed(msg, 100);
                                }
                            });
                        }
                        , 2000);
            }
        });
    }

    private BroadcastReceiver getOrCreateReceiver() {
        // Creates the receiver once and reuses it, so onDestroy can unregister the same instance
        // that onCreate registered.
        if (this.callStatusReceiver != null) {
            return this.callStatusReceiver;
        } else {
            this.callStatusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && !StringUtils.isEmpty(intent.getAction())) {
                        switch (intent.getAction()) {
                            case "com.evmebex.android.pay.activity.gotoPrepaidActivity.suc":
                                // On the pay-success action it shows the same default layout as
                                // showNoMatchState, but it leaves the timer, matchState and
                                // noMatchFound as they are.
                                defaultLayout.setVisibility(View.VISIBLE);
                                userAvatar.setVisibility(View.GONE);
                                avatarRecyclerView.setVisibility(View.GONE);
                                closeButton.setVisibility(View.GONE);
                                topTitleView.setVisibility(View.VISIBLE);
                                topTitleView.setText(ResUtil.getString(R.string.chat_room_tips_matching_rent));
                                tipsView.setText(ResUtil.getString(R.string.chat_room_tips_matching_rent_tips));
                                tipsView.setVisibility(View.VISIBLE);
                                avatarBgView.setVisibility(View.GONE);
                                username1View.setVisibility(View.GONE);
                                username2View.setVisibility(View.GONE);
                                matchedAvatar.setVisibility(View.GONE);
                                // The mask dialog is dismissed with state loss allowed, since the
                                // broadcast can arrive after state is saved. Its dismiss listener
                                // then finishes this activity.
                                if (maskDialog != null) {
                                    maskDialog.dismissAllowingStateLoss();
                                }
                                if (AppServices.getInstance().getPopupService() != null) {
                                    // Asks the popup service, when present, to show popup "4" on
                                    // this activity's fragment manager.
                                    AppServices.getInstance().getPopupService().showPopup("4", null, getSupportFragmentManager());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            };
            return this.callStatusReceiver;
        }
    }
}
