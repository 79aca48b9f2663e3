/*
 * Lists billing entries, filling each row's description, trade time and amount from the entry.
 * Amounts that begin with "+" are shown in green and all others in grey. Binding goes through the
 * Holder subclass, which looks up the three text views once per row view.
 */
package com.evmebex.android.replay.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;

public class DogDetailListAdapter extends BaseQuickAdapter<ReBillingDetaiEntity, BaseViewHolder> {

	public DogDetailListAdapter() {
		super(R.layout.dog_detail_item);
	}

	/**
	 * 绑定数据
	 * 
	 * @param helper
	 * @param item
	 */

	@Override
	protected void convert(BaseViewHolder helper, ReBillingDetaiEntity item) {
		// The cast requires the adapter to have created this row as a Holder, because bindBilling
		// reads the fields Holder fills.
		bindBilling((Holder) helper, item);
	}

	/**
	 * 绑定账单信息
	 * 
	 * @param holder
	 * @param billingEntity
	 */
	protected void bindBilling(Holder holder, ReBillingDetaiEntity billingEntity) {

		holder.contentView.setText(billingEntity.getBiz_desc());
		holder.dateView.setText(billingEntity.getTrade_time());
		String money = billingEntity.getTrade_fee_str();
		// A null or empty amount leaves the amount view's text and color as the recycled view last
		// had them.
		if (!StringUtils.isEmptyOrNullStr(money)) {
			holder.moneyView.setText(money);
			// For example, "+5.00" turns green, while "-5.00" or "5.00" turns grey.
			if (money.startsWith("+")) {
				holder.moneyView.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_color_green_12));
			} else {
				holder.moneyView.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.color_999999));
			}
		}
	}

	/**
	 * The three views are found once in the constructor, so binding does no lookups.
	 */
	public class Holder extends BaseViewHolder {

		public TextView contentView;
		public TextView dateView;
		public TextView moneyView;

		public Holder(View view) {
			super(view);
			contentView = (TextView) view.findViewById(R.id.billing_content);
			dateView = (TextView) view.findViewById(R.id.billing_date);
			moneyView = (TextView) view.findViewById(R.id.billing_money);
		}

	}

}
