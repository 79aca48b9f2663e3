/*
 * Binds coupon beans into a BaseQuickAdapter list and fills the item's texts directly from the
 * bean's left and right description fields. A tap on the right-hand button calls
 * OnCouponUseListener and records an analytics event, but only while the button's text matches
 * string resource a_2140.
 */
package com.evmebex.android.replay.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.replay.bean.CoupsBean;

public class HomeCouponAdapter extends BaseQuickAdapter<CoupsBean,BaseViewHolder> {


    public OnCouponUseListener listener;
    public interface OnCouponUseListener{

        /**
         * 使用
         * @param coupon
         */
        void onCouponUse(CoupsBean coupon);

    }

    public HomeCouponAdapter(OnCouponUseListener l) {
        // Starts with no data; items are supplied later through the base adapter.
        super(R.layout.adapter_home_coupon_item, null);
        this.listener = l;
    }

    @Override
    protected void convert(BaseViewHolder helper, CoupsBean item) {
        bindCoupon(helper,item);
    }

    protected void bindCoupon(BaseViewHolder helper,final CoupsBean coupon){
        String leftTopContent = coupon.getLeft_top_desc();
        String leftDownContent = coupon.getLeft_bottom_desc();

        // The first character is always drawn at half size. "￥0" is substituted when the top-left
        // text is empty, because setSpan over 0..1 needs at least one character.
        Spannable fulleCutSpannable;
        if(!TextUtils.isEmpty(leftTopContent)) {
            fulleCutSpannable = new SpannableString(leftTopContent);
        }else {
            fulleCutSpannable = new SpannableString("￥0");
        }
        TextView moneyTv = helper.getView(R.id.tv_coupon_money);
        // Example: "￥20" draws the ￥ at 0.5x and "20" at full size.
        fulleCutSpannable.setSpan(new RelativeSizeSpan(0.5f),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyTv.setText(fulleCutSpannable);
        TextView fullCutTv = helper.getView(R.id.tv_full_cut_money);
        fullCutTv.setText(leftDownContent);

        String rightTopContent = coupon.getRight_top_desc();
        String rightMiddleContent = coupon.getRight_middle_desc();
        String rightBottomContent = coupon.getRight_bottom_desc();

        TextView couponCategoryTv = helper.getView(R.id.tv_coupon_type);
        couponCategoryTv.setText(rightTopContent);
        TextView couponLimitTv = helper.getView(R.id.tv_coupon_limit);
        couponLimitTv.setText(rightMiddleContent);
        TextView overdueTv = helper.getView(R.id.tv_overdue_date);
        overdueTv.setText(rightBottomContent);

        TextView menuView = helper.getView(R.id.btn_right_menu);
        menuView.setOnClickListener(v -> {
            TextView menuView1 = (TextView)v;
            // Trimmed so that whitespace around the label does not block a match.
            String menuText  = menuView1.getText().toString().trim();
            // Any other label text makes the tap do nothing.
            if(!TextUtils.isEmpty(menuText) && menuText.equals(ResUtil.getString(R.string.a_2140))) {
                if(listener != null) {
                    listener.onCouponUse(coupon);
                    // The event is tracked only after the listener call and only when a listener
                    // exists; CouponID is converted with Integer.valueOf.
                    new EventTracker().setEventName("ClickCouponPopup").put("CouponID",Integer.valueOf(coupon.getCoupon_id()))
                            .put("clickPosition","按钮").track();
                }
            }
        });
    }
}
