/*
 * Drives a profile home screen: a header with the current user's name, gouhao code and avatar, and
 * a set of rows that open wallet, order, membership, master, message, collection and settings
 * screens. initView binds the views and click listeners, then onActivityCreated loads the stored
 * user record into the header and registers a receiver that reloads it or relabels the master row
 * on broadcast. Most rows first consult RnListCache: an entry with status 1 opens its endpoint
 * through AgreementNavigator, otherwise a native activity starts. onResume, clicks and the coupon
 * event refresh a coupon red dot and a per-user message count badge kept in preferences.
 */
package com.evmebex.android.me.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.entity.RnEntity;
import com.evmebex.android.common.entity.RnListEntity;
import com.evmebex.android.events.EventWalletCoupons;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.greendao.helper.UserInfoDbHelper;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ClipboardUtils;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.SettingActivity;
import com.evmebex.android.me.contract.MyMainContract;
import com.evmebex.android.me.activity.MyCollectActivity;
import com.evmebex.android.me.activity.MyMessageActivity;
import com.evmebex.android.me.activity.ReUserInfoActivity;
import com.evmebex.android.me.presenter.MyMainPresenter;
import com.evmebex.android.me.utils.StatusBarUtils;
import com.evmebex.android.mvpbase.BaseProMvpFragment;
import com.evmebex.android.replay.activity.MasterActivity;
import com.evmebex.android.replay.activity.MyWalletActivity;
import com.evmebex.android.replay.activity.OrderRecordActivity;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.base.RnListCache;
import com.evmebex.base.UserSession;
import com.evmebex.analytics.EventTracker;
import com.evmebex.broadcast.CommonBroadcast;
import com.evmebex.util.ViewBindingUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.imageview.VIPHeaderImageView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的主页
 */
public class MyMainFragment extends BaseProMvpFragment implements View.OnClickListener, MyMainContract.IView {


    /**
     * Used as the page name reported by getPageName.
     */
    public final static String TAG = MyMainFragment.class.getSimpleName();
    private VIPHeaderImageView avatarView;//头像
    private TextView nameView;//昵称
    /**
     * Shows the gouhao code; tapping it copies the code rather than opening the user page.
     */
    private TextView gaohouView;//gouhao
    private ImageView arrowView;//箭头
    private RelativeLayout headView;//头部区域

    private RelativeLayout walletView;//钱包
    private RelativeLayout orderView;//订单
    private RelativeLayout vipView;//会员
    private RelativeLayout masterView;//大神
    private TextView masterTextView;//大神
    private RelativeLayout messageView;// 通知
    private RelativeLayout collectView;// 收藏
    private RelativeLayout settingView;//设置

    /**
     * Numeric message badge, sized and filled by setBadgeNumber.
     */
    private TextView redNumView;
    /**
     * Coupon red dot, shown or hidden by refreshCouponRedDot.
     */
    private ImageView redDotIcon;

    /**
     * Last record passed to updateUserInfo; stays null until loadUserInfo delivers, so readers
     * such as the copy listener substitute an empty string.
     */
    private UserInfoBean userInfo;

    @Override
    public MvpPresenter createPresenter() {
        // Delegates to initAspectJPointcuts, which builds a new MyMainPresenter on every call.
        return initAspectJPointcuts();
    }

    public MyMainContract.IPresenter initAspectJPointcuts() {
        return new MyMainPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void showLoading() {
        // The dialog needs the host activity, so nothing is shown once the fragment is detached.
        if (isAdded()) {
            showLoadingDialog(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public boolean isAlived() {
        // Reports whether the fragment is still attached to an activity.
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mymain;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user record is loaded here, after initView has bound nameView, gaohouView and
        // avatarView, because updateUserInfo writes to them.
        loadUserInfo();
        // Registers for both actions handled by commonBroadcastReceiver; onDestroyView unregisters
        // the same pair, so the two calls must stay matched.
        BroadcastCenter.getInstance().registerReceiver(commonBroadcastReceiver, "ME_NOTIFY_USERINFO", "ME_MASTER");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both refreshes run on every resume, so changes made on screens opened from here (coupon
        // flags, message count) appear when the user returns.
        refreshCouponRedDot();
        refreshMessageBadge();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView(View contentView) {
        headView = contentView.findViewById(R.id.head_view);
        avatarView = contentView.findViewById(R.id.mymain_header_avatar);
        nameView = contentView.findViewById(R.id.mymain_header_name);
        gaohouView = contentView.findViewById(R.id.mymain_header_gaohou);
        arrowView = contentView.findViewById(R.id.mymain_header_arrow);
        // The header area, avatar, name and arrow all share one listener that opens the user page;
        // only the gouhao text differs.
        gaohouView.setOnClickListener(copyGouhaoClickListener);
        avatarView.setOnClickListener(userInfoClickListener);
        arrowView.setOnClickListener(userInfoClickListener);
        nameView.setOnClickListener(userInfoClickListener);
        headView.setOnClickListener(userInfoClickListener);

        walletView = contentView.findViewById(R.id.wallet_view);
        orderView = contentView.findViewById(R.id.order_view);
        vipView = contentView.findViewById(R.id.vip_view);
        masterView = contentView.findViewById(R.id.master_view);
        messageView = contentView.findViewById(R.id.message_view);
        collectView = contentView.findViewById(R.id.collect_view);
        settingView = contentView.findViewById(R.id.setting_view);

        // All seven rows route to this fragment's onClick, which dispatches on the view id.
        walletView.setOnClickListener(this);
        orderView.setOnClickListener(this);
        vipView.setOnClickListener(this);
        masterView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        settingView.setOnClickListener(this);

        redNumView = contentView.findViewById(R.id.icon_red_num);
        masterTextView = contentView.findViewById(R.id.master_tv);
        redDotIcon = contentView.findViewById(R.id.icon_red);

        // Initial master row label: status 1 or 3 from PlayUtil counts as master, anything else
        // shows the apply title.
        String data =isMaster() ? ResUtil.getString(R.string.me_is_master) : ResUtil.getString(R.string.me_apply_master_title);
        masterTextView.setText(data);
    }

    /**
     * Fills the header from a record; called by loadUserInfo only with a non-null bean, and the
     * final bindVipPlate line reads from that bean directly.
     */
    public void updateUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        // A null record blanks the name and gouhao text.
        setNameText(this.userInfo == null ? "" : this.userInfo.getUsername());
        setGouhaoText(this.userInfo == null ? "" : this.userInfo.getGouhao());
        refreshAvatar();
        ViewBindingUtil.bindVipPlate(nameView, userInfo.getVipPlateBean());
    }

    private void setNameText(String name) {
        nameView.setText(name);
    }

    private void refreshAvatar() {
        if (userInfo != null) {
            // Passes both the record's user id and the session user id plus the record's update
            // time to the image loader.
            ImageLoader.getInstance().loadAvatar(avatarView.getAvatarView(), userInfo.getUser_id(), UserSession.getUserId(), userInfo.getUpdate_time());
            // Applies the record's VIP frame and icon to the avatar view.
            avatarView.show(userInfo.getVipFrame(),userInfo.getVipIcon());
        }
    }


    private void setGouhaoText(String gouhao) {
        // Wraps the code in the me_gouhao_format string; getActivity() must be non-null here,
        // which holds while the fragment is attached.
        gaohouView.setText(getActivity().getString(R.string.me_gouhao_format, gouhao));
    }

    @Override
    protected void initData(View contentView) {

    }

    /**
     * 钱包/订单/会员/大神，通知，收藏，设置点击事件
     */
    @Override
    public void onClick(View v) {
        // Every branch except the settings one ends with a clickmedata tracking event whose
        // function value names the row.
        switch (v.getId()) {
            case R.id.collect_view: {
                // Same pattern for collection, master, order and wallet: with a cached list whose
                // entry has status 1, open that entry's endpoint through AgreementNavigator; with
                // no cache, no entry or any other status, fall back to the native activity.
                RnListEntity entity = RnListCache.getRnList();
                if (entity != null) {
                    RnEntity myCollection = entity.getMyCollection();
                    if (myCollection != null && myCollection.getStatus() == 1) {
                        AgreementNavigator.open(getActivity(), AgreementNavigator.buildParams("", ""), myCollection.getEndpoint());
                    } else {
                        Intent intent = new Intent(getActivity(), MyCollectActivity.class);
                        getActivity().startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), MyCollectActivity.class);
                    getActivity().startActivity(intent);
                }
                new EventTracker().event("clickmedata")
                        .put("function", "我的收藏")
                        .track();
                break;
            }
            case R.id.master_view: {
                RnListEntity entity = RnListCache.getRnList();
                if (entity != null) {
                    RnEntity applyGod = entity.getApplyGod();
                    if (applyGod != null && applyGod.getStatus() == 1) {
                        AgreementNavigator.open(getActivity(), AgreementNavigator.buildParams("", ""), applyGod.getEndpoint());
                    } else {
                        Intent intent = new Intent(getActivity(), MasterActivity.class);
                        getActivity().startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), MasterActivity.class);
                    getActivity().startActivity(intent);
                }
                // The tracking label is chosen after navigation from the current master status: 1
                // or 3 gives the master label, any other value the apply label.
                int playType = PlayUtil.getMasterStatus();
                if (playType == 1 || playType == 3) {
                    new EventTracker().event("clickmedata")
                            .put("function", "我是大神")
                            .track();
                    // Ends the case here so the apply event below is not also sent.
                    break;
                }
                new EventTracker().event("clickmedata")
                        .put("function", "申请大神")
                        .track();
                break;
            }
            case R.id.message_view: {
                Intent intent = new Intent(getActivity(), MyMessageActivity.class);
                getActivity().startActivity(intent);
                // Clears this user's stored message count before refreshing, so the badge hides at
                // once, e.g. count 5 becomes 0 and setBadgeNumber sets the view to GONE.
                PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "MyMsgNum" + UserSession.getUserId(), 0);
                refreshMessageBadge();
                new EventTracker().event("clickmedata")
                        .put("function", "个人通知")
                        .track();
                break;
            }
            case R.id.order_view: {
                RnListEntity entity = RnListCache.getRnList();
                if (entity != null) {
                    RnEntity myOrder = entity.getMyOrder();
                    if (myOrder != null && myOrder.getStatus() == 1) {
                        AgreementNavigator.open(getActivity(), AgreementNavigator.buildParams("", ""), myOrder.getEndpoint());
                    } else {
                        Intent intent = new Intent(getActivity(), OrderRecordActivity.class);
                        getActivity().startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), OrderRecordActivity.class);
                    getActivity().startActivity(intent);
                }
                new EventTracker().event("clickmedata")
                        .put("function", "我的订单")
                        .track();
                break;
            }
            case R.id.setting_view: {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                getActivity().startActivity(intent);
                break;
            }
            case R.id.vip_view: {
                // Membership follows its own rules: a shown entry with status 1 goes through
                // AgreementNavigator, a shown entry with another status opens its endpoint in a
                // web view, a hidden entry opens the web view only if its endpoint is non-empty,
                // and otherwise nothing opens although the event is still tracked.
                RnListEntity entity = RnListCache.getRnList();
                if (entity != null) {
                    RnEntity vip = entity.getVip();
                    if (vip != null && vip.isShow()) {
                        if (vip != null && vip.getStatus() == 1) {
                            AgreementNavigator.open(getActivity(), AgreementNavigator.buildParams("", ""), vip.getEndpoint());
                        } else {
                            Intent intent = new Intent(getActivity(), BaseGreenWebViewActivity.class);
                            intent.putExtra("webview_url", vip.getEndpoint());
                            getActivity().startActivity(intent);
                        }
                    } else if (vip != null && !TextUtils.isEmpty(vip.getEndpoint())) {
                        Intent intent = new Intent(getActivity(), BaseGreenWebViewActivity.class);
                        intent.putExtra("webview_url", vip.getEndpoint());
                        getActivity().startActivity(intent);
                    }
                } else {
                    // With no cached list at all, the navigator is given the fixed
                    // "SCENE_VIP_CENTER" target instead of an endpoint.
                    AgreementNavigator.open(getActivity(), AgreementNavigator.buildParams("", ""), "SCENE_VIP_CENTER");
                }
                new EventTracker().event("clickmedata")
                        .put("function", "会员中心")
                        .track();
                break;
            }
            case R.id.wallet_view: {
                RnListEntity entity = RnListCache.getRnList();
                if (entity != null) {
                    RnEntity myWallet = entity.getMyWallet();
                    if (myWallet != null && myWallet.getStatus() == 1) {
                        AgreementNavigator.open(getActivity(), AgreementNavigator.buildParams("", ""), myWallet.getEndpoint());
                    } else {
                        Intent intent = new Intent(getActivity(), MyWalletActivity.class);
                        getActivity().startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), MyWalletActivity.class);
                    getActivity().startActivity(intent);
                }
                new EventTracker().event("clickmedata")
                        .put("function", "我的钱包")
                        .track();
                // Resets the stored coupon count to 0 and the show flag to false after the wallet
                // opens; the dot itself is redrawn by the next onResume or EventWalletCoupons
                // event.
                clearCouponState();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 用户信息点击事件
     */
    View.OnClickListener userInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ReUserInfoActivity.class);
            // Always opens the page for the session user id, even if no record has been loaded
            // yet.
            intent.putExtra("user_id", UserSession.getUserId());
            getActivity().startActivity(intent);
            new EventTracker().event("clickmedata")
                    .put("function", "跳转个人页")
                    .track();
        }
    };
    // 复制 gouhao 点击事件
    View.OnClickListener copyGouhaoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Before loadUserInfo delivers, userInfo is null and an empty string is copied, yet
            // the toast still appears.
            ClipboardUtils.copy(userInfo == null ? "" : userInfo.getGouhao());
            ToastUtil.showShort(R.string.me_copied_to_clipboard);
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated so the receiver does not touch views of
        // a destroyed layout.
        BroadcastCenter.getInstance().unregisterReceiver(commonBroadcastReceiver, "ME_NOTIFY_USERINFO", "ME_MASTER");
    }




    /**
     * Hands the database lookup for the session user to RxUtils.io and applies the result through
     * onNext.
     */
    private void loadUserInfo() {
        RxUtils.io(getBaseActivity(), new RxUtils.RxSimpleTask<UserInfoBean>() {
            @Override
            public UserInfoBean doSth(Object... params) {
                UserInfoBean bean = UserInfoDbHelper.getUserInfo(UserSession.getUserId());
                // A missing row becomes an empty UserInfoBean, so the header is still filled, with
                // blank text.
                if (bean == null)
                    return createDefaultUserInfo();
                return bean;
            }

            @Override
            public UserInfoBean getDefault() {
                // Fallback result supplied to RxUtils, again an empty bean rather than null.
                return createDefaultUserInfo();
            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                saveUserInfo(userInfoBean);
            }

            public void saveUserInfo(UserInfoBean userInfoBean) {
                // Guards updateUserInfo, which reads from the bean without a null check.
                if (userInfoBean != null) {
                    updateUserInfo(userInfoBean);
                }
            }

            public UserInfoBean createDefaultUserInfo() {
                return new UserInfoBean();
            }
        });
    }

    private CommonBroadcast commonBroadcastReceiver = new CommonBroadcast() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Two actions are handled: "ME_NOTIFY_USERINFO" reloads the record from the database,
            // "ME_MASTER" recomputes the master label.
            switch (intent.getAction()) {
                case "ME_NOTIFY_USERINFO":
                    loadUserInfo();
                    break;
                case "ME_MASTER":
                    //更新标示
                    String data =isMaster() ? ResUtil.getString(R.string.me_is_master) : ResUtil.getString(R.string.me_apply_master);
                    masterTextView.setText(data);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @return true 大神
     */
    private boolean isMaster() {
        // Master status values 1 and 3 count as master; every other value, including 0 and 2,
        // returns false.
        int playType = PlayUtil.getMasterStatus();
        if (playType == 1 || playType == 3)
            return true;
        else
            return false;
    }

    /**
     * 钱包优惠券变化时刷新红点
     */
    @Subscribe
    public void onEvent(EventWalletCoupons event) {
        // Recomputes the dot from the stored coupon state on each posted event.
        refreshCouponRedDot();
    }

    /**
     * 刷新优惠券红点显示状态
     */
    private void refreshCouponRedDot() {
        boolean isShowCoupons = StatusBarUtils.isShowCoupons();
        int masterCoupons = StatusBarUtils.getCouponCount();
        // The dot is shown only when the show flag is false and the count is non-zero, e.g. flag
        // false and count 3 gives VISIBLE, while flag true with count 3, or any flag with count 0,
        // gives GONE.
        if (isShowCoupons || masterCoupons == 0)
            redDotIcon.setVisibility(View.GONE);
        else
            redDotIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 点击钱包后清除优惠券状态
     */
    private void clearCouponState() {
        StatusBarUtils.setCouponCount(0);
        StatusBarUtils.setShowCoupons(false);
    }

    /**
     * 刷新消息提示
     */
    public void refreshMessageBadge() {
        // The count is stored per user under "MyMsgNum" plus the session id, defaulting to 0, so
        // switching users reads a separate value.
        int msgNum = PreferenceUtil.getInt(AppMaster.getInstance().getAppContext(), "MyMsgNum" + UserSession.getUserId(), 0);
        setBadgeNumber(redNumView, msgNum);
    }


    /**
     * Hides the view for 0; for 10 and up uses a 24x13 dp oval and caps the text at "99+" above
     * 99, e.g. 150 shows "99+" and 42 shows "42"; every other value uses a 15x15 dp round shape
     * with the plain number.
     */
    public void setBadgeNumber(TextView textView, int number) {
        if (number == 0) {
            textView.setVisibility(View.GONE);
        } else {
            // The cast assumes the badge's parent is a RelativeLayout; the size fields are edited
            // in place and applied by setLayoutParams below.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            if (number >= 10) {
                params.width = DeviceUtils.dip2px(getActivity(), 24);
                params.height = DeviceUtils.dip2px(getActivity(), 13);
                textView.setBackgroundResource(R.drawable.chatting_red_oval_shape);
                if (number > 99) {
                    textView.setText("99+");
                } else {
                    textView.setText(String.valueOf(number));
                }
            } else {
                params.width = DeviceUtils.dip2px(getActivity(), 15);
                params.height = DeviceUtils.dip2px(getActivity(), 15);
                textView.setBackgroundResource(R.drawable.chatting_red_shape);
                textView.setText(String.valueOf(number));
            }
            // Reassigning the params makes the new width and height take effect before the view is
            // made visible.
            textView.setLayoutParams(params);
            textView.setVisibility(View.VISIBLE);
        }
    }

}
