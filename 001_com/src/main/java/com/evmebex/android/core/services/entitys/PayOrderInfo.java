/*
 * Holds a PayWeChatOrderInfo and a plain string zhifubao_info for one payment order. Unlike the
 * other entities here, it does not implement Serializable.
 */
package com.evmebex.android.core.services.entitys;

public class PayOrderInfo {
    private PayWeChatOrderInfo weixin_info;
    private String zhifubao_info;

    public PayWeChatOrderInfo getWeixin_info() {
        return weixin_info;
    }

    public void setWeixin_info(PayWeChatOrderInfo weixin_info) {
        this.weixin_info = weixin_info;
    }

    public String getZhifubao_info() {
        return zhifubao_info;
    }

    public void setZhifubao_info(String zhifubao_info) {
        this.zhifubao_info = zhifubao_info;
    }
}
