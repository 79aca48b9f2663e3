package com.evmebex.android.core.services.entitys;

/**
 * The name PayUtils uses for com.evmebex.android.pay.bean.PayWalletEntity.
 */
public class PayWalletEntity extends com.evmebex.android.pay.bean.PayWalletEntity {
}
