package unnamed;

import android.view.View;

import com.evmebex.android.lyl.activity.LYLBagListActivity;

/**
 * Before a page of the prize bag loads: the empty note goes away until the answer tells.
 */
public final class LoadBagsTask implements Runnable {

	private final LYLBagListActivity activity;

	public LoadBagsTask(LYLBagListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		LYLBagListActivity.getEmptyView(activity).setVisibility(View.GONE);
	}
}
