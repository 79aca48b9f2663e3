/*
 * Launches a WeChat payment through the WeChat open SDK from server-prepared order data, using one
 * shared instance. A single IWXAPI handle is kept between calls: weChatPay builds and registers it
 * only when none exists, isWXAppInstalled always builds and registers a new one in its place, and
 * unregisterApp releases it so the next call starts over.
 */
package com.example.admin.paydome.weixinutils;

import android.content.Context;

import com.evmebex.android.core.services.entitys.PayWeChatOrderInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinPay {

    private IWXAPI iwxapi;

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, and JVM class
     * initialization makes that happen exactly once.
     */
    private static class SingleInstanceHolder {
        private static final WeixinPay INSTANCE = new WeixinPay();
    }

    public static final WeixinPay getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * 用订单信息拉起微信支付
     *
     * @param mContext
     * @param orderInfo
     * @param mChat_PAY_APP_ID
     */
    public void weChatPay(Context mContext, PayWeChatOrderInfo orderInfo, String mChat_PAY_APP_ID) {
        // An existing handle is reused as is, so a different app id passed on a later call only
        // goes into payReq.appId and does not re-register the app.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(mContext, mChat_PAY_APP_ID);
            /*将该app注册到微信*/
            iwxapi.registerApp(mChat_PAY_APP_ID);
        }
        PayReq payReq = new PayReq();
        payReq.appId = mChat_PAY_APP_ID;
        payReq.partnerId = orderInfo.getPartnerid();
        payReq.prepayId = orderInfo.getPrepayid();
        payReq.packageValue = orderInfo.getPackageValue();
        payReq.nonceStr = orderInfo.getNoncestr();
        payReq.timeStamp = orderInfo.getTimestamp();
        payReq.sign = orderInfo.getSign();
        iwxapi.sendReq(payReq);
    }

    public boolean isWXAppInstalled(Context mContext, String mChat_PAY_APP_ID) {
        iwxapi = WXAPIFactory.createWXAPI(mContext, mChat_PAY_APP_ID);
        /*将该app注册到微信*/
        iwxapi.registerApp(mChat_PAY_APP_ID);
        return iwxapi.isWXAppInstalled();
    }

    public void unregisterApp() {
        if (iwxapi != null) {
            iwxapi.unregisterApp();
            iwxapi = null;
        }
    }

}
