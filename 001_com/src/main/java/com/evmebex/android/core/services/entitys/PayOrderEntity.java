package com.evmebex.android.core.services.entitys;

import java.io.Serializable;

public class PayOrderEntity implements Serializable {
    private String alipayOrderInfo;
    private PayWeChatOrderInfo wechatPayInfo;

    public String getAlipayOrderInfo() {
        return alipayOrderInfo;
    }

    public void setAlipayOrderInfo(String alipayOrderInfo) {
        this.alipayOrderInfo = alipayOrderInfo;
    }

    public PayWeChatOrderInfo getWechatPayInfo() {
        return wechatPayInfo;
    }

    public void setWechatPayInfo(PayWeChatOrderInfo wechatPayInfo) {
        this.wechatPayInfo = wechatPayInfo;
    }
}
