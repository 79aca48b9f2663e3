package com.evmebex.chatroom.helper;

import android.content.Context;

import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.BalanceEntity;
import com.evmebex.chatroom.listener.FirstChargeListener;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.services.AppServices;

/**
 * Tells the user that the dog food balance does not cover a send, and offers to top it up: the
 * first-charge offer while the user may still take it (buy_first 2), the recharge screen otherwise.
 */
public class BalanceTipUtil {

    public static void showBalanceNotEnough(Context context, long balance) {
        CommonDialog[] dialog = new CommonDialog[1];
        dialog[0] = new CommonDialog.Builder(context)
                .setTitle(R.string.a_0112)
                .setContent(R.string.chat_room_balance_not_enough)
                .setNegativeButton(R.string.a_0160, v -> dialog[0].dismiss())
                .setNeutralButton(R.string.chat_room_go_recharge, v -> {
                    dialog[0].dismiss();
                    goRecharge(context, balance);
                })
                .show();
    }

    private static void goRecharge(Context context, long balance) {
        boolean firstCharge = PreferenceUtil.getInt(context, "buy_first", 0) == 2;
        if (firstCharge && context instanceof FirstChargeListener) {
            // the room's first-charge guide, as the gift panel's first-charge icon opens it
            BalanceEntity entity = new BalanceEntity();
            entity.setGou_liang_num(balance);
            ((FirstChargeListener) context).showFirstChargeDialog(entity);
        } else if (AppServices.getInstance().getRechargeService() != null) {
            AppServices.getInstance().getRechargeService().openRecharge(context, balance, 2, "余额不足");
        }
    }
}
