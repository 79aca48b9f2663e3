package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.core.services.FishCountService;
import com.evmebex.android.lyl.activity.LYLActivity;

/**
 * Shows today's tries of the fishing game: the count enables the button (0 means used up), words_1
 * is the price and words_2 the time text. Without a result the button stays off.
 */
public final class UpdateCountTask implements Runnable {

	private final LYLActivity activity;
	private final FishCountService.Result result;

	public UpdateCountTask(LYLActivity activity, FishCountService.Result result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run() {
		activity.dismissLoading();
		if (result == null) {
			return;
		}
		LYLActivity.setChances(activity, result.getCount());
		LYLActivity.getPriceText(activity).setText(activity.getString(R.string.lyl_price) + result.getWords_1());
		LYLActivity.getTimeText(activity).setText(result.getWords_2());
	}
}
