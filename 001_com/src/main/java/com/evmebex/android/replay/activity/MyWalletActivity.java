/*
 * Shows the user's wallet: the gou_liang amount, the favor text, an income amount and a coupon
 * count, with links to top-up, income, coupon and detail screens. onCreate binds the views and
 * asks the WalletContract presenter for data; the presenter answers through showWalletData, which
 * fills the text views and stores money and favorText for later clicks. Data is requested again
 * from onStart, and a ME_MASTER broadcast re-checks whether the income row shows. Every bound
 * click passes through onViewClicked, which hands the click to an analytics aspect once the click
 * has been handled.
 */
package com.evmebex.android.replay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.utils.StatusBarUtils;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.pay.activity.DoteOnValueActivity;
import com.evmebex.android.pay.activity.GotoPrepaidActivity;
import com.evmebex.android.pay.activity.WalletActivity;
import com.evmebex.android.replay.bean.WalletDataBean;
import com.evmebex.android.replay.contract.WalletContract;
import com.evmebex.android.replay.presenter.WalletPresenter;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.broadcast.CommonBroadcast;
import com.evmebex.widgets.TitleBarWhite;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyWalletActivity extends BaseMvpActivity implements WalletContract.View {
    // AspectJ join point used for click tracking
    private static JoinPoint.StaticPart onViewClickedJoinPoint = null;

    static {
        // Runs when the class loads, so onViewClickedJoinPoint is set before any click can reach
        // onViewClicked.
        initJoinPoints();
    }

    @BindView(R.id.fragment_container_TB)
    TitleBarWhite fragmentContainerTB;
    @BindView(R.id.tv_love_value) //好感值
            TextView tvLoveValue;
    @BindView(R.id.tv_love_value_num) //好感值数
            TextView tvLoveValueNum;
    @BindView(R.id.tv_dog_food_num)
    TextView mDogFoodNum;
    @BindView(R.id.tv_expect)
    TextView mExpect;
    @BindView(R.id.tv_income_tag)
    TextView mIncomeTag;
    @BindView(R.id.tv_coupon_tag)
    TextView mCouponTag;
    @BindView(R.id.tv_income_money)
    TextView mIncomeMoney;
    @BindView(R.id.tv_coupon_number)
    TextView mCouponNum;
    @BindView(R.id.tv_dog_detail)
    TextView dogDetail;
    private Unbinder unbinder;
    // 充值页传金额
    private long money;
    /**
     * Registered in onCreate and unregistered in onDestroy under the same ME_MASTER action, so the
     * income row can change while the screen is open.
     */
    private CommonBroadcast masterReceiver = new CommonBroadcast() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ME_MASTER"))
                updateIncomeVisibility();
        }
    };
    /**
     * Null until the first non-null showWalletData, and forwarded as the "mFavor" extra when
     * tv_love_value is tapped.
     */
    private String favorText;

    private static void initJoinPoints() {
        Factory factory = new Factory("MyWalletActivity.java", MyWalletActivity.class);
        // Describes onViewClicked(View) so each click's join point names that method; these
        // signature strings have to be changed if the method is renamed or its parameters change.
        onViewClickedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.evmebex.android.replay.activity.MyWalletActivity", "android.view.View", "view", "", "void"), 180);
    }

    @Override
    public MvpPresenter createPresenter() {
        // Delegates to createWalletPresenter, and onCreate and onStart cast the result to
        // WalletContract.Presenter, so whatever it returns must implement that interface.
        return createWalletPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields are null until bind returns the MyWalletActivity_ViewBinding that
        // onDestroy later releases.
        unbinder = ButterKnife.bind(this);
        fragmentContainerTB.setTitleBarWithLeftAndRightImage(getString(R.string.a_1292), ContextCompat.getDrawable(getContext(), R.drawable.my_wallet_help)
                , () -> {
                    return false;
                }, (v) -> {
                    // The help icon opens the wallet help page in BaseGreenWebViewActivity,
                    // passing a site-relative path under the "webview_url" key.
                    Intent intent = new Intent(getContext(), BaseGreenWebViewActivity.class);
                    intent.putExtra("webview_url", "/x/zh-cn/event/wallet.html");
                    startActivity(intent);
                });
        // Sets the income row from the current master status before any data loads, and shows a
        // coupon count of 0 until showWalletData replaces it.
        updateIncomeVisibility();
        mCouponNum.setText(getString(R.string.a_2227, 0));
        ((WalletContract.Presenter) presenter).loadWalletData();
        StatusBarUtils.setEnabled(true);
        StatusBarUtils.setCount(0);
        // Registration comes after binding, because the receiver updates bound views.
        BroadcastCenter.getInstance().registerReceiver(masterReceiver, "ME_MASTER");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart follows onCreate and runs again each time the activity returns to the
        // foreground, for example after the top-up screen closes, so the wallet figures are
        // fetched again each time the screen becomes visible.
        if (presenter != null)
        ((WalletContract.Presenter) presenter).loadWalletData();
    }

    private void updateIncomeVisibility() {
        // Only status 1 or 3 shows the income label and amount; any other value, such as 0 or 2,
        // hides both with GONE so they take no space in the layout.
        int type = PlayUtil.getMasterStatus();
        boolean isMaster = type == 1 || type == 3;
        mIncomeTag.setVisibility(isMaster ? View.VISIBLE : View.GONE);
        mIncomeMoney.setVisibility(isMaster ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public boolean isAlived() {
        // True until the activity begins finishing.
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context for the intents built in this class.
        return this;
    }

    public WalletPresenter createWalletPresenter() {
        return new WalletPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_wallet;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Pairs with the registration in onCreate; without it the receiver, an inner object that
        // refers to this activity, would stay registered after destroy.
        BroadcastCenter.getInstance().unregisterReceiver(masterReceiver);
    }

    @OnClick({R.id.tv_love_value, R.id.tv_expect, R.id.tv_income_tag, R.id.tv_coupon_tag
            , R.id.tv_dog_detail})
    public void onViewClicked(View view) {
        try {
            // The join point records this activity and the clicked view, and the finally block
            // hands it to the analytics aspect after the switch, even when a branch throws.
            JoinPoint joinPoint = Factory.makeJP(onViewClickedJoinPoint, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.tv_love_value:
                        Intent intent = new Intent(getContext(), DoteOnValueActivity.class);
                        intent.putExtra("mFavor", favorText);
                        this.startActivityForResult(intent, 0);
                        break;
                    case R.id.tv_expect: {
                        // Logged-out users are sent to login instead, and the top-up screen opens
                        // only for a logged-in user, carrying the stored money and a source label.
                        if (!LoginHelper.isLogin()) {
                            LoginHelper.toLogin(getContext());
                        } else {
                            Intent wparamIntent = new Intent(getContext(), GotoPrepaidActivity.class);
                            wparamIntent.putExtra("money", money);
                            wparamIntent.putExtra("where_from", ResUtil.getString(R.string.a_1000100));
                            startActivityForResult(wparamIntent, 0);
                        }
                    }
                    break;
                    case R.id.tv_income_tag:
                        Intent incomeIntent = new Intent(getContext(), WalletActivity.class);
                        startActivity(incomeIntent);
                        break;
                    case R.id.tv_coupon_tag:
                        // This "source" extra is what MyCouponActivity reads for its coupon-page
                        // event.
                        Bundle bundle = new Bundle();
                        Intent couponIntent = new Intent(getContext(), MyCouponActivity.class);
                        bundle.putString("source", "钱包");
                        couponIntent.putExtras(bundle);
                        startActivity(couponIntent);
                        break;
                    case R.id.tv_dog_detail:
                        AgreementNavigator.openDogFoodDetail(this);
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, checked or not, instead of wrapping it,
            // because onViewClicked declares no exceptions.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void showWalletData(WalletDataBean walletData) {
        // A null response leaves every view and the stored money and favorText unchanged.
        if (walletData != null) {
            money = walletData.getGou_liang();
            favorText = walletData.getFavor_str();
            String amoney = walletData.getAmount_str();
            int colpon_amount = walletData.getCoupon_amount();
            mDogFoodNum.setText(walletData.getGou_liang_str());
            // An empty or null amount string shows "￥0.00" instead of a blank.
            mIncomeMoney.setText(TextUtils.isEmpty(amoney) ? "￥" + "0.00" : amoney);
            // The coupon count is formatted into the a_2227 string, which onCreate first filled
            // with 0.
            mCouponNum.setText(getString(R.string.a_2227, colpon_amount));

            tvLoveValueNum.setText(walletData.getFavor_str());

        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so callers need no throws clause, and
        // the RuntimeException return type only lets them write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
