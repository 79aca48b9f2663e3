package com.evmebex.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evmebex.pay.alipay.PayResultListener;
import com.evmebex.pay.wechat.WechatPayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen that WeChat opens with the result of a payment; it passes the result to the payment
 * dialog and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static PayResultListener payListener;

    private IWXAPI api;

    public static void setPayListener(PayResultListener listener) {
        payListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WechatPayManager.getInstance().getAppId());
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * errCode 0 is paid; -2 is a cancel and anything else a failure, which the dialog checks with
     * the server.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && payListener != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                payListener.onPaySuccess();
            } else {
                payListener.onPayCancel();
            }
        }
        finish();
    }
}
