package com.evmebex.android.core.services.entitys;

/**
 * The wallet reply of PayGetWalletService and PayGetAlipayBindService. PayUtils checks it as a
 * PayWalletEntity and PayActivity reads it as an AccountInfoEntity.
 */
public class WalletInfo extends AccountInfoEntity {
}
