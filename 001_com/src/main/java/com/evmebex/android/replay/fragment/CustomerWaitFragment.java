/*
 * Screen shown to a customer while an order waits to be taken. It shows the game, the user's
 * avatar with a heartbeat animation, a ripple view and an mm:ss timer of time since payment.
 * bindViews first fills the views from the argument bean, then seeds and starts the timer; once
 * the activity exists, the presenter loads order info and showMasterInfo overwrites the same
 * views. Push commands, the timer reaching one hour, acceptance and result code 102 each post an
 * EventPlayChangeFragment for the CUSTOMER screen. The cancel dialog confirms through the
 * presenter's cancelOrder.
 */
package com.evmebex.android.replay.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.events.replay.EventPlayChangeFragment;
import com.evmebex.android.events.replay.EventPlayPushCmd;
import com.evmebex.android.events.replay.InstantDataSyncEvent;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.replay.contract.PlayOrderContract;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.bean.WaitTakeOrderBean;
import com.evmebex.android.replay.entity.PlayMasterInfoEntity;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.presenter.OrderWaitPresenterImpl;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.android.replay.view.RippleView;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.imageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomerWaitFragment extends BaseMvpFragment implements PlayOrderContract.PlayOrderContractView {
    public static final String TAG = CustomerWaitFragment.class.getSimpleName();
    private RippleView rippleView;//波纹控件
    private TextView orderStateView;//操作按钮
    private TextView typeView;//型号
    private TextView nameView;//名字
    private TextView timeView;//时间
    private TextView numView;//数量
    private CircleImageView accountPhoto;//头像
    private CircleImageView masterAvatar;
    private String orderId;
    /**
     * Order kind from showMasterInfo; 1 picks the first set of cancel-dialog strings, and any
     * other value, including the default 0, picks the second.
     */
    private int type = 0;
    private WaitTakeOrderBean takeOrderBean;
    private CommonDialog dialog;
    /**
     * The type the cached dialog was built with, compared with type to decide whether the dialog
     * must be rebuilt.
     */
    private int dialogType;
    private long startTimeMillis; // 倒计时开始的时刻（毫秒）
    private int elapsedOffsetMillis; // 计时的起始偏移（毫秒）
    private Animation animation;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * The casts to OrderWaitPresenter in this class rely on this returning an OrderWaitPresenter,
     * since createPresenter delegates here.
     */
    public PlayOrderContract.OrderWaitPresenter newPresenter() {
        return new OrderWaitPresenterImpl();
    }

    @Subscribe
    public void onEvent(EventPlayPushCmd eventPlayPushCmd) {
        // Push commands 6003, 6012 and 6015 each switch to the CUSTOMER fragment; any other ST
        // value is ignored.
        switch (eventPlayPushCmd.ST) {
            case "6003":
            case "6012":
            case "6015":
                EventBus.getDefault().post(new EventPlayChangeFragment(PlayUtil.EPlayFragmentType.CUSTOMER));

                break;
        }
    }

    /**
     * Only the bean is stored, under the key that onCreate reads back; a null bean is allowed, and
     * bindViews then skips the bean-based fields and the timer seed.
     */
    public static CustomerWaitFragment newInstance(@Nullable WaitTakeOrderBean wait_take_order) {
        CustomerWaitFragment customerWaitFragment = new CustomerWaitFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("wait_take_order_bean", wait_take_order);
        customerWaitFragment.setArguments(bundle);
        return customerWaitFragment;
    }

    @Override
    public void showError(String s) {

    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.takeOrderBean = getArguments().getParcelable("wait_take_order_bean");
        // newInstance never sets "order_id", so this stays null from its arguments; bindViews and
        // showMasterInfo replace it from the bean when one is present.
        this.orderId = getArguments().getString("order_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_wait2, container, false);
        bindViews(view);

        return view;
    }

    /**
     * Runs during onCreateView, so every view field is assigned before the timer, the dialog or
     * presenter callbacks read them.
     */
    private void bindViews(View view) {
        this.rippleView = (RippleView) view.findViewById(R.id.RippleView);
        this.orderStateView = (TextView) view.findViewById(R.id.tv_order_state);
        this.typeView = (TextView) view.findViewById(R.id.tv_type);
        this.nameView = (TextView) view.findViewById(R.id.mTvName);
        this.timeView = (TextView) view.findViewById(R.id.mTv_Time);
        this.numView = (TextView) view.findViewById(R.id.mTv_Num);
        accountPhoto = (CircleImageView) view.findViewById(R.id.mAccountPhoto);
        masterAvatar = (CircleImageView) view.findViewById(R.id.master_avatar);
        rippleView.startRippleAnimation();
        rippleView.setAnimationProgressListener(new RippleView.AnimationProgressListener() {
            @Override
            public void onProgressStart() {
            }

            @Override
            public void onProgressEnd() {
            }
        });

        if (takeOrderBean != null) {
            // The game is looked up by id from the bean; if the lookup gives null, the name, unit
            // and game icon are left unset until showMasterInfo fills them.
            RankGamesEntity entity = RankGamesManager.getInstance().getGameById(takeOrderBean.getGame_id());
            if (entity != null) {
                this.nameView.setText(entity.getGame_name());
                this.typeView.setText(entity.getUnit());
            }
            this.orderId = takeOrderBean.getOrder_id();
            numView.setText(ResUtil.getString(R.string.a_1000115, takeOrderBean.getPush_number()));
            if (entity != null) {
                ImageLoader.getInstance().displayImage(entity.getGame_icon(), masterAvatar, R.drawable.customer_play_loding_default, R.drawable.customer_play_loding_default);
            }
        }

        ImageLoader.getInstance().displayCircle(accountPhoto, UserSession.getAvatarUrl(), UserSession.getAvatarUrl(), UserSession.getDefaultAvatar());

        orderStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });

        // Seeding must come before startCountdown: onTick reads startTimeMillis and
        // elapsedOffsetMillis, and without a bean they stay 0, so the first tick would show the
        // full epoch time.
        if (takeOrderBean != null) {
            setElapsedSeconds(takeOrderBean.getSeconds_after_payment());
        }
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_the_heartbeatsmall);
        accountPhoto.startAnimation(animation);
        startCountdown();
    }

    /**
     * Strings depend on type, which is only updated by showMasterInfo; before order info arrives
     * type is 0.
     */
    public void showCancelDialog() {
        String content = null;
        String cancel = null;
        String confirm = null;
        if (type == 1) {
            content = this.getResources().getString(R.string.a_1000119);
            cancel = this.getResources().getString(R.string.a_1000120);
            confirm = this.getResources().getString(R.string.a_1647);
        } else {
            content = this.getResources().getString(R.string.a_1835);
            cancel = this.getResources().getString(R.string.a_0160);
            confirm = this.getResources().getString(R.string.a_0173);
        }
        String title = this.getResources().getString(R.string.a_1000117);
        // The dialog is built once and then reused. It is built again when the type has changed.
        if (dialog == null || dialogType != type) {
            dialogType = type;
            dialog = new CommonDialog.Builder(getContext())
                    .setTitle(title)
                    .setContent(content)
                    .setNegativeButton(cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setNeutralButton(confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            // Cancellation is sent only when an order id is known and a presenter
                            // exists; the reason argument is passed empty.
                            if (!StringUtils.isEmptyOrNullStr(orderId) && presenter != null) {
                                ((PlayOrderContract.OrderWaitPresenter) presenter).cancelOrder(orderId, "");
                            }
                        }
                    })
                    .setAutoDismiss(true)
                    .setCancelable(true)
                    .create();
        }

        dialog.showDialog();
    }

    CountDownTimer countDownTimer;

    /**
     * 显示订单时长，每个1s更新
     * 时间超过60分钟，停止计时
     */
    private void startCountdown() {
        if (countDownTimer == null) {
            // One-hour timer ticking each second; creating it once and calling start() again
            // restarts the same instance instead of stacking timers.
            countDownTimer = new CountDownTimer(60 * 60 * 1000, 1000) {
                // The remaining time the timer passes in is not used; elapsed time comes from the
                // wall clock plus the offset. For example, a 90 s offset and 30 s since seeding
                // give 120000 ms, shown as "02:00".
                @Override
                public void onTick(long l) {
                    // 动态矫正计时时间
                    long durationMillis = System.currentTimeMillis() - startTimeMillis + elapsedOffsetMillis;
                    // The offset counts toward the hour, so a 3000 s offset hits this branch after
                    // about 600 s, well before the timer's own onFinish.
                    if (durationMillis < 60 * 60 * 1000) {
                        timeView.setText(formatDuration(durationMillis));
                    } else {
                        // Once an hour has elapsed, the timer stops and the screen switches to
                        // CUSTOMER.
                        timeView.setText(formatDuration(60 * 60 * 1000));
                        stopCountdown();
                        EventBus.getDefault().post(new EventPlayChangeFragment(PlayUtil.EPlayFragmentType.CUSTOMER));
                    }

                }

                @Override
                public void onFinish() {
                    stopCountdown();
                    EventBus.getDefault().post(new EventPlayChangeFragment(PlayUtil.EPlayFragmentType.CUSTOMER));
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Formats in UTC so the local zone offset is not added to the duration; 125000 ms gives
     * "02:05".
     */
    private String formatDuration(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        return sdf.format(date);
    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 用支付后已经过的秒数刷新计时
     *
     * @param seconds_after_payment 支付后已经过的秒数
     */
    public void setElapsedSeconds(int seconds_after_payment) {
        startTimeMillis = System.currentTimeMillis();
        elapsedOffsetMillis = seconds_after_payment * 1000;
        timeView.setText(formatDuration(seconds_after_payment * 1000));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * loadOrderInfo is requested here, after the view exists, because showMasterInfo writes into
     * the bound views.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((PlayOrderContract.OrderWaitPresenter) this.presenter).loadOrderInfo();
    }

    @Override
    public void onDestroyView() {
        // The ripple view is released and nulled so later calls to showMasterInfo and
        // onHiddenChanged skip it.
        if (rippleView != null) {
            rippleView.destroy();
            rippleView = null;
        }

        // Stopping the timer keeps ticks from writing to timeView after the view is gone.
        stopCountdown();
        super.onDestroyView();
    }

    @Override
    public void onOrderAccepted() {
        EventBus.getDefault().post(new EventPlayChangeFragment(PlayUtil.EPlayFragmentType.CUSTOMER));
        ChatLauncher.launch(getContext(), orderId);
        PreferenceUtil.put(getContext(), "isEntertainment", false);
    }

    @Override
    public void onResultCode(int reqId, String message) {
        // Request id 102 gets the same handling as onOrderAccepted; other ids and the message are
        // ignored.
        if (102 == reqId) {
            EventBus.getDefault().post(new EventPlayChangeFragment(PlayUtil.EPlayFragmentType.CUSTOMER));
            ChatLauncher.launch(getContext(), orderId);
            PreferenceUtil.put(getContext(), "isEntertainment", false);
        }

    }


    @Subscribe
    public void onEvent(InstantDataSyncEvent instantDataSyncEvent) {
        // Sync event 6027 with status 1 reloads order info, which comes back through
        // showMasterInfo; other values do nothing.
        switch (instantDataSyncEvent.what) {
            case 6027:
                if (instantDataSyncEvent.status == 1) {
                    ((PlayOrderContract.OrderWaitPresenter) presenter).loadOrderInfo();
                }
                break;
        }
    }

    @Override
    public void showMasterInfo(PlayMasterInfoEntity response) {
        if (response != null) {
            this.type = response.getType();
            this.nameView.setText(response.getOrder_name());
            this.typeView.setText(response.getOrder_desc());
            if (takeOrderBean != null) {
                this.orderId = takeOrderBean.getOrder_id();
            }
            if (rippleView != null) {
                rippleView.setUserPhoto(response.getGod_head_images());
            }
            numView.setText(ResUtil.getString(R.string.a_1000115, response.getPush_number()));

            SpannableStringBuilder sb = new SpannableStringBuilder(numView.getText().toString());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResUtil.getColor(R.color.black));
            // The black span starts at character 7 and covers as many characters as the push
            // number string, so it expects the formatted text to place the number at offset 7.
            sb.setSpan(foregroundColorSpan, 7, 7 + response.getPush_number().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            numView.setText(sb);

            ImageLoader.getInstance().displayImage(response.getGame_icon(), masterAvatar, R.drawable.customer_play_loding_default, R.drawable.customer_play_loding_default);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding resets and drops the heartbeat animation. Showing again loads a new one if it was
        // dropped, or restarts the kept one.
        if (hidden) {
            if (animation != null) {
                animation.reset();
                animation = null;
            }
        } else {
            if (animation == null && accountPhoto != null) {
                animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_the_heartbeatsmall);
                accountPhoto.startAnimation(animation);
            } else if (animation != null) {
                animation.start();
            }
        }


        // The ripple view gets the same visibility change so it can pause or resume its own
        // animation.
        if (rippleView != null) {
            rippleView.onHiddenChanged(hidden);
        }
    }
}
