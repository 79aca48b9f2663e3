package com.evmebex.pay.wechat;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands an order to the WeChat client. WeChat answers through the app's WXPayEntryActivity.
 */
public class WechatPayManager {
    private static final WechatPayManager INSTANCE = new WechatPayManager();

    private IWXAPI api;
    private String appId;

    public static WechatPayManager getInstance() {
        return INSTANCE;
    }

    /**
     * The app id that the last pay or check registered, for WXPayEntryActivity.
     */
    public String getAppId() {
        return appId;
    }

    private IWXAPI getApi(Context context, String appId) {
        if (api == null || !appId.equals(this.appId)) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
            api.registerApp(appId);
            this.appId = appId;
        }
        return api;
    }

    /**
     * True when WeChat is installed and new enough to pay.
     */
    public boolean isWXAppSupported(Context context, String appId) {
        IWXAPI wxapi = getApi(context, appId);
        return wxapi.isWXAppInstalled() && wxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * @param payInfo the server's WeChat order as JSON (partnerid, prepayid, package, noncestr,
     *                timestamp, sign)
     */
    public void pay(Activity activity, String payInfo, String appId) {
        JSONObject info = payInfo == null ? null : JSON.parseObject(payInfo);
        if (info == null) {
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = info.getString("partnerid");
        req.prepayId = info.getString("prepayid");
        req.packageValue = info.getString("package");
        req.nonceStr = info.getString("noncestr");
        req.timeStamp = info.getString("timestamp");
        req.sign = info.getString("sign");
        getApi(activity, appId).sendReq(req);
    }

    public void release() {
        if (api != null) {
            api.detach();
            api = null;
        }
    }
}
