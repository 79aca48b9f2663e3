/*
 * Runs a payment dialog: it reads a parameter map, a pay type, an amount and an order name from
 * the launching Intent, and lets the user pick one of two payment platforms, storing the choice
 * per user in preferences. The pay button sends an order-creation request, chosen by payType, with
 * a payment_type of 202 or 200. The shared orderCallback parses the order that comes back, keeps
 * orderId and paymentTransNo, and then either opens a web page or calls WechatPayManager or
 * AliPayManager, depending on reco_type. SDK results come back through the PayResultListener
 * methods, which lead to a delayed success, a status query through payResultCallback or
 * statusCallback, or the failure path. The listeners registered in onCreate are cleared, and
 * pending requests cancelled, in onDestroy.
 */
package com.evmebex.android.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.events.replay.EventPlayChangeFragment;
import com.evmebex.android.events.replay.EventPlayPushPopup;
import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.SerializableHashMap;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.api.FollowApi;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.pay.bean.ApplyOrderStatus;
import com.evmebex.android.pay.bean.PayOrderInfo;
import com.evmebex.android.pay.bean.PayOrderInfoBean;
import com.evmebex.android.pay.bean.PayResultInfo;
import com.evmebex.android.pay.utils.PayUtils;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.api.PlayOrderApi;
import com.evmebex.android.replay.observer.ResultObserver;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.android.wxapi.WXPayEntryActivity;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.pay.alipay.AliPayManager;
import com.evmebex.pay.alipay.PayResultListener;
import com.evmebex.pay.wechat.WechatPayManager;
import com.evmebex.project.prefs.PreferenceUtil;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks on its own views and receives payment results, because it registers itself with
 * both WXPayEntryActivity and AliPayManager.
 */
public class PayDiaLogActivity extends BaseActivity implements View.OnClickListener, PayResultListener {
    private ImageView cancelImage;
    private ImageView wechatImage, zhifubaoImage;

    /**
     * Chooses which API creates the order and how results are handled; the values handled are 1,
     * 2, 4, 8, 16, 32, 64, 128, 256, 512 and 1024, and the default from the Intent is 1.
     */
    private int payType;
    private String money, orderName;
    /**
     * Taken from the order response; cancelPayOrder queries by it, so it stays null until an order
     * has been created.
     */
    private String paymentTransNo;
    /**
     * Filled by orderCallback and also written to a per-user preference; status queries fall back
     * to it when paramMap has no usable master_order_id.
     */
    public String orderId;

    private LinearLayout selectPlatformLayout, selectChangeLayout, allLayout;
    private RelativeLayout payChangeLoading, loadingLayout;
    private RelativeLayout zhifubaoLayout, wechatLayout;
    private TextView moneyText, orderNameText, payButton;
    private TextView payOkButton;
    private ImageView progressImage;
    private AnimationDrawable progressAnimation;
    /**
     * Both the handler and successRunnable are created lazily on the first delayed success and
     * reused afterwards.
     */
    private Handler handler;
    private Runnable successRunnable;
    private int platformType;//1001 或 0 =支付宝  1002 =微信
    private int retryCount = 0;
    /**
     * Comes from the Intent and is changed in place: payment_type is added before each submit, so
     * later queries see it too.
     */
    private HashMap<String, Object> paramMap;
    private PayOrderInfo payOrderInfo;


    private ApiRequest orderCallback;
    private ResultObserver payResultCallback;
    private ApiRequest statusCallback;
    /**
     * Set when the order response sends the user to a web page (reco_type 2, 5 or -1); it makes
     * cancel and onResume query the order status instead of failing.
     */
    private boolean redirectedToWeb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_cash;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The launching Intent must carry a SerializableHashMap under this key; without it
        // getSerializableExtra returns null and the call to getMap throws NullPointerException.
        paramMap = (HashMap<String, Object>) ((SerializableHashMap) getIntent().getSerializableExtra("serializeHashMap")).getMap();
        payType = getIntent().getIntExtra("key_pay_type", 1);
        money = getIntent().getStringExtra("money");
        orderName = getIntent().getStringExtra("key_order_name");
        // Restores the last platform the current user picked; the default 0 is treated the same as
        // 1001 throughout.
        platformType = loadPayUserId();
        // The text views used here are bound in initView, so they must already be set by this
        // point.
        moneyText.setText(money);
        orderNameText.setText(TextUtils.isEmpty(orderName) ? "" : orderName);
        updatePlatformSelection();
        // Both payment managers report back to this activity; onDestroy clears the two listener
        // fields.
        WXPayEntryActivity.setPayListener(this);
        AliPayManager.getInstance().setPayListener(this);
        // The callbacks are built here, before any click can submit an order that uses them.
        initOrderCallbacks();
        initStatusCallback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Works only while the preference flag "yuexia" is true; handlePayResult clears it on any
        // non-null result.
        if (PreferenceUtil.getBoolean(this, "yuexia", false)) {
            switch (payType) {
                case 32: {
                    // Uses the same mapping as the submit methods: platformType 1001 or 0 gives
                    // 202, anything else gives 200, so with platformType 1002 no query is made
                    // here.
                    int paymentType = platformType != 1001 && platformType != 0 ? 200 : 202;
                    // Queries only when returning from a web payment page on the 202 platform.
                    if (redirectedToWeb && paymentType == 202) {
                        queryMasterOrderResult();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private EventPlayPushPopup pushPopup = null;

    @Override
    public void onEvent(EventPlayPushPopup event) {

        // Reacts only when AppManager reports this dialog as the current foreground activity.
        Activity activity = AppManager.getAppManager().currentActivity();
        if (null != activity && activity == this) {

            if (null == event) {
                return;
            }
            // The event is stored first so that onDestroy and the success paths can forward it.
            pushPopup = event;
            // For payType 4 and 128 the dialog stays open; the popup is still kept for later.
            if (payType == 4 || payType == 128) {
                return;
            }
            // Unregisters before finishing so that no further events reach a closing activity.
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the SDK listeners before destruction so that late results are not delivered to
        // this activity.
        AliPayManager.getInstance().payListener = null;
        WXPayEntryActivity.payListener = null;
        WechatPayManager.getInstance().release();
        super.onDestroy();
        if (null != pushPopup) {
            try {
                // A clone is forwarded together with orderId; if cloning or forwarding throws, the
                // error is swallowed and pushPopup stays set.
                EventPlayPushPopup pushClone = (EventPlayPushPopup) pushPopup.clone();
                PayUtils.getInstance().onPlayPushResult(pushClone, orderId);
                pushPopup = null;
            } catch (Exception e) {
            }
        }

        // This event is posted on every destroy, whatever the payment outcome.
        EventBus.getDefault().post(new EventPlayChangeFragment(PlayUtil.EPlayFragmentType.CUSTOMER));

        // Cancels any in-flight requests so that their callbacks do not run on a destroyed
        // activity.
        if (orderCallback != null) orderCallback.cancel();
        if (payResultCallback != null) payResultCallback.cancel();
        if (statusCallback != null) statusCallback.cancel();
    }

    private void initStatusCallback() {
        // Result of queryPayStatus: is_payed true starts the delayed success flow; false or a null
        // result goes to the failure path.
        statusCallback = new ApiRequest<>(null, (ApplyOrderStatus resultInfo) -> {
            if (!isFinishing()) dismissLoading();
            if (resultInfo != null) {
                if (resultInfo.isIs_payed()) {
                    showPaySuccessDelayed();
                } else {
                    showPayFailure();
                }
            } else {
                showPayFailure();
            }
        }, (ApiException apiException) -> {
            if (!isFinishing()) dismissLoading();
            showPayFailure();
            finish();
        });
    }

    /**
     * 初始化回调
     */
    private void initOrderCallbacks() {
        // Success handler shared by every order-creation call.
        orderCallback = new ApiRequest<>(null, data -> {//订单id的赋值
            dismissLoading();
            // Marks a dispatch order in preferences; showPayFailure sets the flag back to false.
            if (payType == 1024) {
                PreferenceUtil.putBoolean(this, "isDispatch", true);
            }
            // Serializes the response and parses it again into PayOrderInfo, so any map-like
            // response body can be converted.
            payOrderInfo = JSON.parseObject(JSONObject.toJSONString(data), PayOrderInfo.class);
            if (payOrderInfo != null) {
                orderId = payOrderInfo.getOrder_id();
                paymentTransNo = payOrderInfo.getPayment_trans_no();
                Log.e("getPayInfo", "getPayInfo Orderid   =====  " + orderId);
                // Stores the order id under a key that ends with the current user id, so each user
                // has a separate entry.
                PreferenceUtil.putString(this, "orderid_key" + UserSession.getUserId(), orderId);

                PayOrderInfoBean payOrderInfoBean = null;
                // pay_params is itself a JSON string; when it is empty there is no bean, reco_type
                // stays null, and the final else shows a toast.
                if (!StringUtils.isEmpty(payOrderInfo.getPay_params())) {
                    payOrderInfoBean = JSON.parseObject(payOrderInfo.getPay_params(), PayOrderInfoBean.class);
                }
                String reco_type = payOrderInfoBean != null ? payOrderInfoBean.getReco_type() : null; //reco_type 1:微信sdk支付，2:微信h5支付,4:支付宝sdk支付,5:支付宝H5支付
                // The web branches hide platform selection and the pay button and show the
                // change-waiting layout; the user then confirms with pay_btn_ok or cancels, and
                // either one queries the status.
                if (!TextUtils.isEmpty(reco_type) && "2".equals(reco_type)) {
                    redirectedToWeb = true;
                    selectPlatformLayout.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                    payChangeLoading.setVisibility(View.VISIBLE);
                    selectChangeLayout.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(this, BaseGreenWebViewActivity.class);
                    intent.putExtra("webview_url", payOrderInfoBean.getWeixin_h5_info());
                    intent.putExtra("webview_referer", payOrderInfoBean.getReferer());
                    intent.putExtra("yuexia_key", payType);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(reco_type) && "5".equals(reco_type)) {
                    redirectedToWeb = true;
                    selectPlatformLayout.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                    payChangeLoading.setVisibility(View.VISIBLE);
                    selectChangeLayout.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(this, BaseGreenWebViewActivity.class);
                    intent.putExtra("webview_url", payOrderInfoBean.getAlipay_h5_info());
                    intent.putExtra("yuexia_key", payType);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(reco_type) && "-1".equals(reco_type)) {
                    redirectedToWeb = true;
                    selectPlatformLayout.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                    payChangeLoading.setVisibility(View.VISIBLE);
                    selectChangeLayout.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(this, BaseGreenWebViewActivity.class);
                    intent.putExtra("webview_url", payOrderInfoBean.getReferer());
                    intent.putExtra("yuexia_key", payType);
                    startActivity(intent);
                    finish();
                } else if (!TextUtils.isEmpty(reco_type) && "1".equals(reco_type)) {
                    // The SDK is called only when the selected platform matches; with reco_type
                    // "1" and platformType 1001, this branch does nothing.
                    if (platformType == 1002) {
                        WechatPayManager.getInstance().pay(this, payOrderInfoBean.getWeixin_info(), "WECHAT_APP_ID_PLACEHOLDER");
                    }
                } else if (!TextUtils.isEmpty(reco_type) && "4".equals(reco_type)) {
                    if (platformType == 1001 || platformType == 0) {//1001 或 0 =支付宝
                        AliPayManager.getInstance().pay(this, payOrderInfoBean.getAlipay_info(), orderId);
                    }
                } else {
                    ToastUtil.show(this, R.drawable.mark, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2383));
                }
            }
        }, (ApiException apiException) -> {
            // Both error-code branches show the same server message; every error then closes the
            // dialog.
            if (apiException != null) {
                if (apiException.getErrorCode() == 101) {
                    ToastUtil.show(this, R.drawable.mark, apiException.getErrorMsg());
                } else {
                    ToastUtil.show(this, R.drawable.mark, apiException.getErrorMsg());
                }
            }
            if (!isFinishing()) dismissLoading();
            finish();
        });
        // Shared by requestMasterOrderPay and queryMasterOrderResult; each result goes to
        // handlePayResult.
        payResultCallback = new ResultObserver() {
            @Override
            public void onNext(Object result) {
                handlePayResult((PayResultInfo) result);
            }

            @Override
            public void onError(Throwable throwable) {
                // The raw exception text is shown before the dialog closes.
                if (throwable != null) {
                    ToastUtil.showToast(PayDiaLogActivity.this, throwable.toString());
                }
                if (!PayDiaLogActivity.this.isFinishing()) {
                    PayDiaLogActivity.this.dismissLoading();
                }
                PayDiaLogActivity.this.finish();
            }
        };
    }

    /**
     * Loading is dismissed and the pay button restored first, so a null result leaves the dialog
     * usable with nothing else changed.
     */
    private void handlePayResult(PayResultInfo resultInfo) {
        dismissLoading();

        payButton.setEnabled(true);
        payButton.setText(ResUtil.getString(R.string.a_1284));
        if (null != resultInfo) {
            PreferenceUtil.putBoolean(this, "yuexia", false);

            int status = resultInfo.getStatus();
            // Status 2 or 3 is success; finish only marks the activity as finishing, so the
            // success notification below still runs.
            if (status == 2 || status == 3) {
                finish();
                // When no order response was parsed, a minimal PayOrderInfo is built that carries
                // only orderId.
                if (payOrderInfo == null) {
                    payOrderInfo = new PayOrderInfo();
                    payOrderInfo.setOrder_id(orderId);
                }
                PayUtils.getInstance().onPaySuccess(pushPopup, orderId, payOrderInfo);
            } else if (status == 21) {
                int user_id = resultInfo.getUser_id();
                String user_name = resultInfo.getUser_name();
                ChatLauncher.startChat(AppMaster.getInstance().getAppContext(), String.valueOf(user_id), user_name);
                finish();
            } else if (status == 22) {
                ToastUtil.show(PayDiaLogActivity.this, R.drawable.icon_release_failed, getResources().getString(R.string.a_2385));
                PayUtils.getInstance().onPayFailed();
                finish();
            } else {
                showPayFailure();
            }
        }
    }


    /**
     * 封装参数为 json
     */
    private String buildParamsJson(Map map, int platformType) {
        // Returns an empty string for a null map; otherwise it adds payment_type to the caller's
        // map, so {user_id:5} with 202 becomes {"user_id":5,"payment_type":202}.
        String json = "";
        if (map == null) {
            LogUtils.e("map is null");
            return json;
        }
        map.put("payment_type", platformType);
        json = JSON.toJSONString(map);
        return json;
    }

    private void submitReplayPayment(Integer platformType, Map map) {
        int platform;

        // platformType is unboxed here; 1001 or 0 maps to 202, anything else to 200.
        if (platformType == 1001 || platformType == 0) {//1001 或 0 =支付宝
            platform = 202;
        } else {
            platform = 200;
        }

        String json = buildParamsJson(map, platform);
        PlayApi.getInstance().createReplayOrder(json, orderCallback);
    }

    private void submitGamePayment(Integer platformType, Map map) {
        int platform;

        if (platformType == 1001 || platformType == 0) {//1001 或 0 =支付宝
            platform = 202;
        } else {
            platform = 200;
        }

        String json = buildParamsJson(map, platform);

        // Both keys must be in the map; if one is missing, toString on null throws
        // NullPointerException.
        String user_id = map.get("user_id").toString();
        String order_id = map.get("order_id").toString();

        // The platform code goes into the JSON body and is also passed separately as a string.
        GameAreaApi.getInstance().createOrder(json, user_id, order_id, platform + "", orderCallback);
    }


    /**
     * 提交支付动作
     */
    private void submitPayment(Integer platformType) {
        int platform;
        if (platformType == 1001 || platformType == 0)//1001 或 0 =支付宝
        {
            platform = 202;
        } else {
            platform = 200;
        }
        // When offline, the button is reset and no request is sent; the platform computed above is
        // then unused.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(this, getString(R.string.a_0210));
            resetPayButton();
            return;
        }

        // Changing paramMap in place means the status queries also send this payment_type.
        paramMap.put("payment_type", platform);

        LogUtils.e("luy", "json---->" + JSON.toJSONString(paramMap));

        // Types 1 and 16 use the same endpoint; a payType with no case, such as 8, sends nothing
        // from here.
        switch (payType) {
            case 1:
                PlayApi.getInstance().createOrder(JSON.toJSONString(paramMap), (Observer) orderCallback);
                break;
            case 2:
                PlayApi.getInstance().createDirectOrder(JSON.toJSONString(paramMap), (Observer) orderCallback);
                break;
            case 4:
                PlayApi.getInstance().createCallOrder(JSON.toJSONString(paramMap), (Observer) orderCallback);
                break;
            case 16:
                PlayApi.getInstance().createOrder(JSON.toJSONString(paramMap), (Observer) orderCallback);
                break;
            case 32:
                FollowApi.getInstance().createMasterOrder(JSON.toJSONString(paramMap), orderCallback);
                break;
            case 64:
                FollowApi.getInstance().createPrepaidOrder(JSON.toJSONString(paramMap), orderCallback);
                break;
            case 128:
                PlayOrderApi.getInstance().createOrder(JSON.toJSONString(paramMap), orderCallback);
                break;
            case 256:
                FollowApi.getInstance().createOrder(JSON.toJSONString(paramMap), orderCallback);
                break;
            case 1024:
                FollowApi.getInstance().createDispatchOrder(JSON.toJSONString(paramMap), orderCallback);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Stops the progress animation before finishing, then turns off the exit transition.
        stopProgressAnimation();
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initView() {
        // Binds the views and registers this activity as the click handler for the cancel, pay,
        // confirm and two platform rows.
        progressImage = (ImageView) findViewById(R.id.progress_image);
        cancelImage = (ImageView) findViewById(R.id.img_pay_cancel);
        cancelImage.setOnClickListener(this);
        wechatImage = (ImageView) findViewById(R.id.wechat_image);
        zhifubaoImage = (ImageView) findViewById(R.id.zhifubao_image);
        moneyText = (TextView) findViewById(R.id.mTv_money);
        orderNameText = (TextView) findViewById(R.id.mShow);
        payButton = (TextView) findViewById(R.id.pay_btn);
        payButton.setOnClickListener(this);

        payOkButton = (TextView) findViewById(R.id.pay_btn_ok);
        payOkButton.setOnClickListener(this);

        selectPlatformLayout = (LinearLayout) findViewById(R.id.select_pay_platform);
        selectChangeLayout = (LinearLayout) findViewById(R.id.select_pay_change);
        allLayout = (LinearLayout) findViewById(R.id.Lin_all);
        payChangeLoading = (RelativeLayout) findViewById(R.id.pay_change_loading);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        zhifubaoLayout = (RelativeLayout) findViewById(R.id.zhifubao_platform_layout);
        zhifubaoLayout.setOnClickListener(this);
        wechatLayout = (RelativeLayout) findViewById(R.id.wechat_platform_layout);
        wechatLayout.setOnClickListener(this);


    }

    @Override
    protected void initData() {
    }

    /**
     * A platformType other than 1001, 0 or 1002 leaves both icons unchanged.
     */
    private void updatePlatformSelection() {
        if (platformType == 1001 || platformType == 0) {
            zhifubaoImage.setImageResource(R.drawable.icon_pay_select);
            wechatImage.setImageResource(R.drawable.icon_pay_no_select);
        } else if (platformType == 1002) {
            wechatImage.setImageResource(R.drawable.icon_pay_select);
            zhifubaoImage.setImageResource(R.drawable.icon_pay_no_select);
        }
    }

    private void savePayUserId(int payUserId) {
        // The key joins a fixed prefix with the current user id, so each user keeps a separate
        // platform choice.
        PreferenceUtil.putInt(this, "pay_nouserid" + UserSession.getUserId(), payUserId);
    }

    private int loadPayUserId() {
        return PreferenceUtil.getInt(this, "pay_nouserid" + UserSession.getUserId(), 0);
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    /**
     * Swaps in the animation drawable and starts it; the cast assumes that progress_bar_ani is an
     * AnimationDrawable.
     */
    private void startProgressAnimation() {
        if (progressImage != null) {
            progressImage.setImageResource(R.drawable.progress_bar_ani);
            // progressAnimation belongs to this instance of the activity.
            // stopProgressAnimation also clears it.
            progressAnimation = (AnimationDrawable) progressImage.getDrawable();
            if (progressAnimation != null) {
                progressAnimation.start();
            }
        }
    }

    private void stopProgressAnimation() {
        // Safe to call repeatedly: once stopped, the field is null and later calls do nothing.
        if (progressAnimation != null) {
            if (progressAnimation.isRunning()) {
                progressAnimation.stop();
            }
            progressAnimation = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_pay_cancel:
                // After a web redirect, cancelling checks the server instead of failing at once;
                // payType 32 uses the master-order query, other types use requestMasterOrderPay.
                if (redirectedToWeb) {// 取消再进行查询
                    if (payType == 32) {
                        queryMasterOrderResult();
                    } else {
                        requestMasterOrderPay();
                    }
                } else {
                    showPayFailure();
                }
                break;
            case R.id.pay_btn:
                // With platform 1002 selected and WechatPayManager reporting the app unsupported,
                // only a toast shows and no order is created.
                if (platformType == 1002 && !WechatPayManager.getInstance().isWXAppSupported(this, "WECHAT_APP_ID_PLACEHOLDER")) {
                    ToastUtil.show(PayDiaLogActivity.this, R.drawable.icon_release_failed, getResources().getString(R.string.a_1288));
                } else {
                    dismissLoading();
                    // The button is disabled and relabelled until resetPayButton or
                    // handlePayResult enables it again, which blocks repeated submits.
                    payButton.setEnabled(false);
                    payButton.setText(ResUtil.getString(R.string.a3010));
                    // payType 8 submits the replay order here and then also reaches submitPayment
                    // below, which has no case for 8; 512 goes to the game endpoint instead.
                    if (payType == 8) {
                        submitReplayPayment(platformType, paramMap);
                    }
                    if (payType == 512) {
                        submitGamePayment(platformType, paramMap);
                    } else {
                        submitPayment(platformType);
                    }
                }
                break;
            case R.id.zhifubao_platform_layout:
                // The choice is saved at once, so the next dialog opens with the same platform.
                platformType = 1001;
                savePayUserId(platformType);
                updatePlatformSelection();
                break;
            case R.id.wechat_platform_layout:
                platformType = 1002;
                savePayUserId(platformType);
                updatePlatformSelection();
                break;
            case R.id.pay_btn_ok:
                // Confirming after a web payment runs the same status query as cancelling does
                // after a redirect.
                if (payType == 32) {
                    queryMasterOrderResult();
                } else {
                    requestMasterOrderPay();
                }
                break;
        }

    }

    /**
     * 查询主订单状态
     */
    public void requestMasterOrderPay() {
        // String.valueOf turns a missing key into the text "null", so falling back to orderId
        // depends on StringUtils.isEmptyOrNullStr treating that text as empty.
        if (paramMap == null) return;
        String ordertype = "";
        if (paramMap != null) {
            ordertype = String.valueOf(paramMap.get("master_order_id"));
        }
        String orderid = "";
        if (!StringUtils.isEmptyOrNullStr(ordertype)) {
            orderid = String.valueOf(ordertype);
        } else {
            orderid = this.orderId;
        }
        // The result reaches handlePayResult through payResultCallback.
        PlayApi.getInstance().queryOrderResult(orderid, payResultCallback);
    }

    /**
     * 跳回扣费成功
     */
    @Override
    public void onPaySuccess() {
        // An SDK success report is not final here; it goes through the delayed or queried
        // confirmation.
        showPaySuccessDelayed();
    }

    /**
     * 跳回扣费成功，进入查询状态
     */
    private void showPaySuccessDelayed() {
        // Hides the dialog content and shows the loading layout while the success is confirmed.
        allLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        resetPayButton();
        // For payType 32 the server result decides the outcome instead of the timer.
        if (payType == 32) {
            queryMasterOrderResult();
        } else {
            startProgressAnimation();

            if (handler == null) {
                handler = new Handler();
            }

            // Created once, so repeated success calls post the same runnable again rather than a
            // new one.
            if (successRunnable == null) {
                successRunnable = () -> {
                    if (payOrderInfo == null) {
                        payOrderInfo = new PayOrderInfo();
                        payOrderInfo.setOrder_id(orderId);
                    }
                    PayUtils.getInstance().onPaySuccess(pushPopup, orderId, payOrderInfo);
                    ToastUtil.showShort(ResUtil.getString(R.string.a_1286));
                    // Prepaid orders (payType 64) also broadcast a success action to other
                    // processes.
                    if (payType == 64) {
                        ProcessBroadcastCenter.getInstance()
                                .action("com.evmebex.android.pay.activity.gotoPrepaidActivity.suc").broadcast(this);
                    }
                    finish();
                };
            }

            // Reports success and closes the dialog 2000 ms after the loading layout appears.
            handler.postDelayed(successRunnable, 2000);
        }
    }

    //支付失败
    private void showPayFailure() {
        // Clears the dispatch flag set by orderCallback, then notifies PayUtils and closes.
        PreferenceUtil.putBoolean(this, "isDispatch", false);
        ToastUtil.show(PayDiaLogActivity.this, R.drawable.icon_release_failed, getResources().getString(R.string.a_1287));
        PayUtils.getInstance().onPayFailed();
        finish();
    }

    /**
     * 用户制动停止余额支付回调
     */
    @Override
    public void onPayCancel() {
        // For payType 32 a cancel is checked with the master-order query; other types check the
        // payment status by paymentTransNo.
        LogUtils.e("onCancel");
        resetPayButton();
        if (payType == 32) {
            queryMasterOrderResult();
        } else {
            showLoading(false);
            cancelPayOrder();
        }
    }

    @Override
    public void onPayWait() {
        // Waiting and authorization results only restore the pay button and log; the dialog stays
        // open.
        resetPayButton();
        LogUtils.e("onWait");
    }

    @Override
    public void onAuthFail(String errMsg) {
        resetPayButton();
        LogUtils.e("onAuthFail" + errMsg);
    }

    @Override
    public void onAuthSuccess(String openId, String mouthToken) {
        resetPayButton();
        LogUtils.e("onAuthSuccess" + openId);
    }

    /**
     * 重置支付按钮
     */
    private void resetPayButton() {
        // The null check lets this run before the views are bound.
        if (payButton != null) {
            payButton.setEnabled(true);
            payButton.setText(ResUtil.getString(R.string.a_1284));
        }
    }

    /**
     * 查询大神的订单状态
     * 回调  onSuccess  -- 2 或者 3 支付成功; 21 进入聊天; 22 订单失败
     * handlePayResult 方法
     */
    private void queryMasterOrderResult() {
        // Sends the raw master_order_id when it is usable; otherwise it sends {"order_id":orderId}
        // as JSON, for example {"order_id":"A1"} when orderId is "A1".
        if (paramMap == null) return;
        Map params = new HashMap<String, String>();
        String ordertype = "";
        if (paramMap != null) {
            ordertype = String.valueOf(paramMap.get("master_order_id"));
        }
        String orderid = "";
        if (!StringUtils.isEmptyOrNullStr(ordertype)) {
            orderid = String.valueOf(ordertype);
        } else {
            orderid = this.orderId;
        }
        params.put("order_id", orderid);
        String json = JSON.toJSONString(params);

        // Serializing a map gives at least "{}", so this check always passes and loading is always
        // shown.
        if (!TextUtils.isEmpty(json)) {
            showLoading(false);

            FollowApi.getInstance().queryMasterOrderResult(!StringUtils.isEmptyOrNullStr(ordertype) ? String.valueOf(ordertype) : json, payResultCallback);

        }
    }

    public void cancelPayOrder() {
        // Queries by paymentTransNo, which is null if no order response has been received.
        if (paramMap == null) return;
        FollowApi.getInstance().queryPayStatus(paymentTransNo, statusCallback);
    }
}
