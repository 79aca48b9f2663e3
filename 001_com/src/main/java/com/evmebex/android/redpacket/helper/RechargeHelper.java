package com.evmebex.android.redpacket.helper;

import android.app.Activity;

import com.evmebex.services.AppServices;

/**
 * Sends a user whose balance is too low for a red packet to the recharge screen.
 */
public class RechargeHelper {

    public static void startRecharge(Activity activity, long gouLiangNum) {
        if (AppServices.getInstance().getRechargeService() != null) {
            AppServices.getInstance().getRechargeService().openRecharge(activity, gouLiangNum, 2, "发红包");
        }
    }
}
