/*
 * Shows billing records in a RecyclerView, or a single placeholder row when empty mode is on. The
 * emptyMode flag drives getItemViewType and getItemCount. The view type picks which layout
 * createItemHolder inflates and which branch of bindHolder fills the shared Holder.
 */
package com.evmebex.android.pay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;

import java.util.ArrayList;

public class BillingListAdapter extends RecyclerView.Adapter {
    private ArrayList<ReBillingDetaiEntity> items;
    /**
     * When true, the list shows exactly one placeholder row, whatever items holds.
     */
    private boolean emptyMode = false;
    private Context context;

    public BillingListAdapter(Context context, ArrayList<ReBillingDetaiEntity> items) {
        this.items = items;
        this.context=context;
    }

    /**
     * Nothing is notified here, so the RecyclerView only redraws after the caller triggers a
     * notify call.
     */
    public void setData(boolean isEmptyMode, ArrayList<ReBillingDetaiEntity> items) {
        this.emptyMode = isEmptyMode;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    public Holder createItemHolder(ViewGroup parent, int viewType) {
        View itemView;
        // ITEM1's ordinal (0) inflates a billing row; any other type inflates the empty view.
        if (viewType == BillingListAdapter.ITEM_TYPE.ITEM1.ordinal()) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.row_billing_item, parent, false);

        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_empty_view, parent, false);
        }
        return new Holder(itemView);
    }

    public void bindHolder(Holder holder, int position) {
        // The case labels 0 and 1 are the ordinals of ITEM1 and ITEM2, so reordering the enum
        // would break this switch.
        switch (getItemViewType(position)) {
            case 0: {
                // Reached only when emptyMode is off, where getItemCount matches items.size().
                ReBillingDetaiEntity itemBean=items.get(position);
                holder.tvContent.setText(itemBean.getBiz_desc());
                holder.tvDate.setText(itemBean.getTrade_time());
                String linkType = itemBean.getBiz_type();
                String money= itemBean.getTrade_fee_str();
                holder.tvMoney.setText(money);
                // Only the leading sign picks the colour. "+12.00" is green; "-5.00" or "12.00" is
                // grey. A null fee string would throw here.
                if(money.startsWith("+")){
                    holder.tvMoney.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_color_green_12));
                }else{
                    holder.tvMoney.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_7f));
                }
                break;}
            case 1:
                holder.layoutEmpty.setVisibility(View.VISIBLE);
                holder.layoutEmpty.setBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_white));

                Drawable img = ContextCompat.getDrawable(context, R.drawable.my_msg_no_data);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first.
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                holder.tvEmpty.setCompoundDrawables(null,img,null,null);
                holder.tvEmpty.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1438));
                // This second setText replaces the text set just above, so a_1781 is what appears.
                holder.tvEmpty.setText(R.string.a_1781);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // In empty mode every position gets ITEM2, so the single row is the placeholder.
        if (emptyMode) {
            return ITEM_TYPE.ITEM2.ordinal();
        }
        return ITEM_TYPE.ITEM1.ordinal();
    }

    public enum ITEM_TYPE{
        ITEM1, ITEM2
    }

    @Override
    public int getItemCount() {
        if(emptyMode){
            return 1;
        }
        // Outside empty mode, items must not be null.
        return items.size();
    }

    /**
     * Used for both layouts. findViewById returns null for views the inflated layout lacks, so
     * each bind branch touches only its own fields.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public TextView tvContent, tvDate, tvMoney,tvEmpty;
        public RelativeLayout layoutEmpty;

        public Holder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.billing_content);
            tvDate = (TextView) itemView.findViewById(R.id.billing_date);
            tvMoney = (TextView) itemView.findViewById(R.id.billing_money);
            tvEmpty=(TextView)itemView.findViewById(R.id.empty_text);
            layoutEmpty=(RelativeLayout)itemView.findViewById(R.id.rel_empty);

        }
    }
}
