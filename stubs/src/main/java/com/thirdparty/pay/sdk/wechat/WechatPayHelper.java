/*
 * Stand-in for the WeChat Pay helper of the payment SDK (not served; billing is not rebuilt).
 * pay() starts nothing, so no payment is ever made; the installed check asks the package manager.
 */
package com.thirdparty.pay.sdk.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class WechatPayHelper {

    private static final WechatPayHelper INSTANCE = new WechatPayHelper();

    public static WechatPayHelper getInstance() {
        return INSTANCE;
    }

    /** True when the WeChat client is installed on the device. */
    public boolean isWechatInstalled(Context context, String appId) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Unpaid: the order is not handed to any client. */
    public void pay(Activity activity, Object payInfo, String appId) {
    }

    public void release() {
    }
}
