package com.evmebex.chatroom.listener;

import com.evmebex.chatroom.entity.BalanceEntity;

/**
 * The first-charge offer of the gift panel: the offer's dialog, and the recharge it leads to.
 */
public interface FirstChargeListener {
    void showFirstChargeDialog(BalanceEntity balance);

    void openRecharge(BalanceEntity balance);
}
