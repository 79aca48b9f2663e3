package com.evmebex.android.pay.bean;

/**
 * The channel parameters of an order. reco_type: 1 WeChat SDK, 2 WeChat H5, 4 Alipay SDK,
 * 5 Alipay H5, -1 a web page (referer).
 */
public class PayOrderInfoBean {
    private String reco_type;
    private String weixin_info;
    private String weixin_h5_info;
    private String alipay_info;
    private String alipay_h5_info;
    private String referer;

    public String getReco_type() {
        return reco_type;
    }

    public void setReco_type(String reco_type) {
        this.reco_type = reco_type;
    }

    public String getWeixin_info() {
        return weixin_info;
    }

    public void setWeixin_info(String weixin_info) {
        this.weixin_info = weixin_info;
    }

    public String getWeixin_h5_info() {
        return weixin_h5_info;
    }

    public void setWeixin_h5_info(String weixin_h5_info) {
        this.weixin_h5_info = weixin_h5_info;
    }

    public String getAlipay_info() {
        return alipay_info;
    }

    public void setAlipay_info(String alipay_info) {
        this.alipay_info = alipay_info;
    }

    public String getAlipay_h5_info() {
        return alipay_h5_info;
    }

    public void setAlipay_h5_info(String alipay_h5_info) {
        this.alipay_h5_info = alipay_h5_info;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }
}
