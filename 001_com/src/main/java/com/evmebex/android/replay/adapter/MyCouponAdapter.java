/*
 * Shows the user's coupons in a RecyclerView in one of two looks chosen by the available flag.
 * Usable coupons get a normal background and an action button; unusable ones get an overdue
 * background and a status badge with no text. Each row's texts come straight from the corner
 * description fields of CoupsBean, with the first character of the amount drawn smaller. Tapping
 * the action button on a usable coupon posts EventPlaySwitchPage(0) on EventBus, finishes the
 * hosting Activity and sends a "Coupon" analytics event with the coupon's id, name and
 * description.
 */
package com.evmebex.android.replay.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.events.replay.EventPlaySwitchPage;
import com.evmebex.android.replay.bean.CoupsBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCouponAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty rather than null; setCoupons may still set null, which getItemCount counts as
     * zero rows.
     */
    private List<CoupsBean> coupons = new ArrayList<>();     // 优惠券数据

    /**
     * Applies to the whole list, not to each coupon.
     */
    private boolean available = true;       // 可用或不可用优惠券

    public MyCouponAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setCoupons(List<CoupsBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    public void setAvailable(boolean available) {
        // Does not notify, so rows already bound keep their previous look until they are bound
        // again.
        this.available = available;
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCoupon((ViewHolder) holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_coupon_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindCoupon(final ViewHolder holder, int pos) {
        final CoupsBean coupon = getCoupon(pos);
        // 背景
        holder.leftLayout.setBackgroundResource(available ? R.drawable.coupon_left_background : R.drawable.coupon_left_overdue_background);

        // The button text doubles as the click switch: unusable coupons get empty text, which the
        // click listener ignores.
        holder.rightMenuView.setText(available ? holder.itemView.getContext().getString(R.string.a_2140) : "");

        if (available) {
            holder.rightMenuView.setBackgroundResource(R.drawable.coupon_right);
        }else{
            // For unusable coupons the badge follows the status: 2 uses the used image, while 3
            // and 4 both use the overdue image; other values set no background here.
            switch (coupon.getStatus()){
                case 2 : //已使用
                    holder.rightMenuView.setBackgroundResource(R.drawable.coupon_bg_used);
                    break;
                case 3 :
                    holder.rightMenuView.setBackgroundResource(R.drawable.coupon_bg_overdue);
                    break;
                case 4 :
                    holder.rightMenuView.setBackgroundResource(R.drawable.coupon_bg_overdue);
                    break;
            }
        }

        // 数值
        String left_top_desc = coupon.getLeft_top_desc();//优惠券左上角
        String left_bottom_desc = coupon.getLeft_bottom_desc();//优惠券左下角

        Spannable tmp;
        if (!TextUtils.isEmpty(left_top_desc)){
            tmp = new SpannableString(left_top_desc);
        }else{
            tmp = new SpannableString("￥0");
        }
        // Shrinks the first character to 0.6 of the text size, so the fallback "￥0" shows a small
        // currency sign before the 0. TextUtils.isEmpty guarantees at least one character, so the
        // 0..1 span is always in range.
        tmp.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.moneyView.setText(tmp);
        holder.fullCutView.setText(left_bottom_desc);

        String right_top_desc = coupon.getRight_top_desc();//优惠券右上
        String right_middle_desc = coupon.getRight_middle_desc();//优惠券右中
        String right_bottom_desc = coupon.getRight_bottom_desc();//优惠券右底部

        holder.typeView.setText(right_top_desc);
        holder.limitView.setText(right_middle_desc);
        holder.overdueView.setText(right_bottom_desc);

        holder.rightMenuView.setOnClickListener(view -> {
            String text = ((TextView)view).getText().toString().trim();
            // Compares the button text with the a_2140 string, so only the usable-coupon button
            // acts.
            if (!TextUtils.isEmpty(text) && text.equals(holder.itemView.getContext().getString(R.string.a_2140))){
                EventBus.getDefault().post(new EventPlaySwitchPage(0));
                ((Activity)context).finish();
                new EventTracker().event("Coupon")
                        .param("CouponID",String.valueOf(coupon.getCoupon_id()))//优惠券ID
                        .param("CouponName",coupon.getCoupon_name())//优惠券名称
                        .param("CouponContent",coupon.getLeft_bottom_desc())
                        .send();
            }
        });
    }

    public CoupsBean getCoupon(int pos) {
        // Returns null only for a null or empty list; otherwise a position past the end throws
        // from get.
        return coupons == null || coupons.size() <= 0 ? null : coupons.get(pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout leftLayout;
        TextView rightMenuView;
        TextView moneyView;
        TextView fullCutView;
        TextView typeView;
        TextView limitView;
        TextView overdueView;

        public ViewHolder(View itemView) {
            super(itemView);
            leftLayout = (LinearLayout) itemView.findViewById(R.ViewIds.ll_left);
            rightMenuView = (TextView) itemView.findViewById(R.ViewIds.btn_right_menu);
            moneyView = (TextView) itemView.findViewById(R.ViewIds.tv_coupon_money);
            fullCutView = (TextView) itemView.findViewById(R.ViewIds.tv_full_cut_money);
            typeView = (TextView) itemView.findViewById(R.ViewIds.tv_coupon_type);
            limitView = (TextView) itemView.findViewById(R.ViewIds.tv_coupon_limit);
            overdueView = (TextView) itemView.findViewById(R.ViewIds.tv_overdue_date);
        }
    }
}
