package com.evmebex.android.pay.bean;

import java.util.List;

/**
 * An order created for payment: its id, the payment transaction number, the channel parameters as
 * a JSON string (see PayOrderInfoBean) and, for dispatch orders, the ids of the sub-orders.
 */
public class PayOrderInfo {
    private String order_id;
    private String payment_trans_no;
    private String pay_params;
    private List<String> sub_order_ids;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPayment_trans_no() {
        return payment_trans_no;
    }

    public void setPayment_trans_no(String payment_trans_no) {
        this.payment_trans_no = payment_trans_no;
    }

    public String getPay_params() {
        return pay_params;
    }

    public void setPay_params(String pay_params) {
        this.pay_params = pay_params;
    }

    public List<String> getSub_order_ids() {
        return sub_order_ids;
    }

    public void setSub_order_ids(List<String> sub_order_ids) {
        this.sub_order_ids = sub_order_ids;
    }
}
