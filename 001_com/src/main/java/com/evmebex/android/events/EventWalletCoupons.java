package com.evmebex.android.events;

/**
 * Posted when the user's coupons changed, so the wallet entry redraws its dot.
 */
public class EventWalletCoupons {
}
