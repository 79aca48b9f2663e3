package unnamed;

import android.content.Intent;

import com.evmebex.android.core.parse.entity.base.V2Bags;
import com.evmebex.android.core.parse.entity.base.V2LylTags;
import com.evmebex.android.core.services.FishTryService;
import com.evmebex.android.lyl.activity.LYLActivity;
import com.evmebex.android.lyl.activity.LYLTagActivity;

/**
 * Ends a shake with its catch: a prize goes into the bag and its title shows; caught tags open
 * their page.
 */
public final class ShowTryResultTask implements Runnable {

	private final LYLActivity activity;

	public ShowTryResultTask(LYLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		StopShakingTask.stop(activity);
		FishTryService.FishTryResult result = LYLActivity.getTryResult(activity);
		if (result == null) {
			return;
		}
		V2Bags bag = result.getBag();
		V2LylTags tags = result.getTags();
		if (bag != null) {
			LYLActivity.getResultText(activity).setText("捞到了：" + bag.getTitle());
		} else {
			LYLActivity.getResultText(activity).setText("这次什么也没捞到");
		}
		if (tags != null && tags.getItems() != null && !tags.getItems().isEmpty()) {
			Intent intent = new Intent(activity, LYLTagActivity.class);
			intent.putExtra("tags", tags);
			activity.startActivity(intent);
		}
	}
}
