/*
 * Payment dialog. It takes the amount from the "money" extra and shows the chosen platform: 1001
 * for Alipay, 1002 for WeChat, remembered under the "select_pay_platform" preference with 1001 as
 * the default. The user switches platform by swapping payOrderLayout for platformListLayout. The
 * pay button sends a CreatePayOrderService request through RequestManager, and the order data in
 * its reply goes to AlipayHelper or WechatPayHelper. Alipay outcomes arrive on the AlipayHelper
 * callback, which closes the dialog with result 0, posts EventPayChange and shows a toast.
 * onDestroy cancels any pending order request and releases the WeChat helper.
 */
package com.evmebex.android.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.thirdparty.pay.sdk.alipay.AlipayHelper;
import com.thirdparty.pay.sdk.wechat.WechatPayHelper;
import com.evmebex.android.R;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.CreatePayOrderService;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.services.entitys.PayOrderEntity;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.EventPayChange;

import de.greenrobot.event.EventBus;

public class PayDiaLogActivity extends BaseActivity {

    private ImageView cancelButton,platformLogo,backButton;
    private TextView moneyText,payButton,platformName;
    private LinearLayout payOrderLayout,platformListLayout;
    private RelativeLayout platformSelector,alipayLayout,wechatLayout;

    private CreatePayOrderService payOrderService;
    private String amount;
    private int platformType;

    /**
     * 创建订单
     */
    private void createOrder(final Integer platform) {

        // Keeps at most one order request. A pending one is cancelled before a new one is built,
        // so repeated taps on the pay button replace requests instead of stacking them.
        if (this.payOrderService != null) {
            this.payOrderService.cancel();
            this.payOrderService = null;
        }

        // Maps the local code to the platform value sent with the order: 1001 gives "1", 1002
        // gives "2", and any other code leaves it empty.
        String payPlatform = "";

        // 1001 支付宝, 1002 微信
        if (platform.intValue() == 1001) {
            payPlatform = "1";

        } else if (platform.intValue() == 1002) {
            payPlatform = "2";
        }

        payOrderService = new CreatePayOrderService(this);
        payOrderService.setOrderParams(UserSession.getUserId(), UserSession.getToken(), this.amount, payPlatform);
        payOrderService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestResult(boolean isSuccessful, Object response, IVolleyRequestResult.ErrorMessage error) {
                // The finished request is cleared so that a later createOrder or onDestroy finds
                // nothing pending.
                if (payOrderService != null) {
                    payOrderService.cancel();
                    payOrderService = null;
                }

                // handler is inherited from the base class and may be null; message 7 is posted on
                // every reply, whether it succeeded or not.
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }

                // Each platform proceeds only when its own payload is present. For example,
                // platform 1001 with an empty Alipay string does nothing and shows no toast. A
                // failed request or an unexpected response type shows the error's message.
                if (isSuccessful && response != null && response instanceof PayOrderEntity) {
                    PayOrderEntity payOrderEntity = (PayOrderEntity) response;

                    if (platform.intValue() == 1001 && !StringUtils.isEmpty(payOrderEntity.getAlipayOrderInfo())) {
                        AlipayHelper.getInstance().pay(PayDiaLogActivity.this, payOrderEntity.getAlipayOrderInfo());

                    } else if (platform.intValue() == 1002 && payOrderEntity.getWechatPayInfo() != null) {
                        WechatPayHelper.getInstance().pay(PayDiaLogActivity.this, payOrderEntity.getWechatPayInfo(), "YOUR_WECHAT_APP_ID");
                    }
                } else {
                    ToastUtils.showToast(error.getErrorMsg());
                }
            }
        });
        RequestManager.getInstance().addRequest(payOrderService);
    }

    /**
     * 显示所选支付方式
     */
    private void initHandler() {

        // Any platformType other than 1001 or 1002 leaves the logo and name as the layout set
        // them. platformLogo and platformName are assigned in initViews.
        if (platformType == 1001) {
            platformLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_zhifubao_logo));
            platformName.setText(getResources().getString(R.string.a_1282));

        }else if (platformType == 1002) {
            platformLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_wechat_logo));
            platformName.setText(getResources().getString(R.string.a_1283));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 0 is the value of Activity.RESULT_CANCELED; PayActivity reacts to the request code and
        // does not read this value.
        setResult(0);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // amount and platformType are read before the layout is set so that they are available
        // when the views display them.
        amount = getIntent().getStringExtra("money");
        platformType = PreferenceUtils.getInt(this, "select_pay_platform", 1001);

        setContentView(R.layout.activity_pay_cash);
        initHandler();
        // Success and failure differ only in the toast icon and text. Both set result 0, finish,
        // and post EventPayChange for subscribers elsewhere. The toast still shows after finish
        // because finish only schedules the close.
        AlipayHelper.getInstance().setCallback(new AlipayHelper.PayCallback() {
            @Override
            public void onPaySuccess() {
                setResult(0);
                finish();
                EventBus.getDefault().post(new EventPayChange());
                ToastUtils.showIconToast(PayDiaLogActivity.this, R.drawable.icon_release_success, getResources().getString(R.string.a_1286));
                finish();


            }

            @Override
            public void onPayFailure() {
                setResult(0);
                finish();
                EventBus.getDefault().post(new EventPayChange());
                ToastUtils.showIconToast(PayDiaLogActivity.this, R.drawable.icon_release_failed, getResources().getString(R.string.a_1287));
                finish();
            }

            @Override
            public void onPayPending() {
                // A pending payment only shows a notice, and the dialog stays open.
                ToastUtils.showToast(getResources().getString(R.string.a_1291));
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onAuthSuccess(String id, String authCode) {

            }
        });

    }

    @Override
    protected void initViews() {

        payOrderLayout=(LinearLayout) findViewById(R.id.pay_order_layout);
        cancelButton=(ImageView) findViewById(R.id.img_pay_cancel);
        cancelButton.setOnClickListener(this);

        platformSelector=(RelativeLayout) findViewById(R.id.select_platform);
        platformSelector.setOnClickListener(this);
        platformLogo=(ImageView) findViewById(R.id.pay_platform_logo);
        platformName=(TextView) findViewById(R.id.pay_platform_name);

        moneyText=(TextView) findViewById(R.id.mTv_money);
        moneyText.setText(amount);

        payButton=(TextView) findViewById(R.id.pay_btn);
        payButton.setOnClickListener(this);

        platformListLayout=(LinearLayout) findViewById(R.id.select_pay_platform);
        backButton=(ImageView) findViewById(R.id.img_pay_back);
        backButton.setOnClickListener(this);

        alipayLayout=(RelativeLayout) findViewById(R.id.zhifubao_platform_layout);
        alipayLayout.setOnClickListener(this);

        wechatLayout=(RelativeLayout) findViewById(R.id.wechat_platform_layout);
        wechatLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_pay_cancel:
                finish();

                break;
            case R.id.select_platform:
                // Switches the dialog to the platform list; img_pay_back and either platform row
                // switch it back.
                if (payOrderLayout != null) {
                    payOrderLayout.setVisibility(View.GONE);
                }
                if (platformListLayout != null) {
                    platformListLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.pay_btn:

                // WeChat needs its app installed. If it is missing, a toast is shown and no order
                // is created; otherwise message 6 goes to handler before the order request. Alipay
                // orders are created without this check.
                if (platformType == 1002) {
                    if (!WechatPayHelper.getInstance().isWechatInstalled(this, "YOUR_WECHAT_APP_ID")) {
                        ToastUtils.showIconToast(this, R.drawable.icon_release_failed,
                                getResources().getString(R.string.a_1288));
                        return;
                    }else {
                        if (handler != null) {
                            handler.sendEmptyMessage(6);
                        }
                    }
                }
                createOrder(platformType);
                break;
            case R.id.img_pay_back:
                if (platformListLayout != null) {
                    platformListLayout.setVisibility(View.GONE);
                }
                if (payOrderLayout != null) {
                    payOrderLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.zhifubao_platform_layout:
                // Saves the choice to the preference so the next opening of this dialog starts
                // with it, refreshes the logo and name, and shows the order layout again.
                platformType = 1001;
                PreferenceUtils.putInt(this, "select_pay_platform", platformType);
                initHandler();
                if (platformListLayout != null) {
                    platformListLayout.setVisibility(View.GONE);
                }
                if (payOrderLayout != null) {
                    payOrderLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.wechat_platform_layout:
                platformType = 1002;
                PreferenceUtils.putInt(this, "select_pay_platform", platformType);
                initHandler();
                if (platformListLayout != null) {
                    platformListLayout.setVisibility(View.GONE);
                }
                if (payOrderLayout != null) {
                    payOrderLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any order request still pending when the screen closes; the WeChat helper is
        // released before the base class's onDestroy runs.
        if (payOrderService != null) {
            payOrderService.cancel();
            payOrderService = null;
        }

        WechatPayHelper.getInstance().release();
        super.onDestroy();
    }

}
