package unnamed;

import android.view.View;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.lyl.activity.LYLBagListActivity;

import java.util.List;

/**
 * Receives a page of the prize bag (FishRewardsService): its prizes are added and the next page
 * becomes the one to load; an empty bag shows the empty note.
 */
public final class BagsResultCallback implements IVolleyRequestResult {

	private final LYLBagListActivity activity;

	public BagsResultCallback(LYLBagListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
		if (isSuccess && result instanceof List && !((List) result).isEmpty()) {
			LYLBagListActivity.getBags(activity).addAll((List) result);
			LYLBagListActivity.nextPage(activity);
			LYLBagListActivity.getAdapter(activity).notifyDataSetChanged();
		}
		LYLBagListActivity.getEmptyView(activity).setVisibility(
				LYLBagListActivity.getBags(activity).isEmpty() ? View.VISIBLE : View.GONE);
	}
}
