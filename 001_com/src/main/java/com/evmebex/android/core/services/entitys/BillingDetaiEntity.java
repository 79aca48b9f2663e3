package com.evmebex.android.core.services.entitys;

/**
 * The name the older billing screen uses for com.evmebex.android.pay.bean.ReBillingDetaiEntity.
 */
public class BillingDetaiEntity extends com.evmebex.android.pay.bean.ReBillingDetaiEntity {
}
