package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.core.parse.entity.base.V2Bags;
import com.evmebex.android.lyl.activity.LYLBagListActivity;

/**
 * Opens the page of a prize in the bag.
 */
public final class BagItemClickListener implements View.OnClickListener {

	private final LYLBagListActivity.BagAdapter adapter;
	private final V2Bags bag;

	public BagItemClickListener(LYLBagListActivity.BagAdapter adapter, V2Bags bag) {
		this.adapter = adapter;
		this.bag = bag;
	}

	@Override
	public final void onClick(View v) {
		if (bag == null || TextUtils.isEmpty(bag.getUrl())) {
			return;
		}
		Intent intent = new Intent(v.getContext(), BaseGreenWebViewActivity.class);
		intent.putExtra("webview_url", bag.getUrl());
		v.getContext().startActivity(intent);
	}
}
