/*
 * Refreshes the photo grid adapter, then shows the selected count out of four in the tip text,
 * e.g. two paths give "2/4" and a null list gives "0/4". It touches views, so it must run on the
 * UI thread.
 */
package unnamed;

import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * 刷新图片数量
 */
public final class FeedPhotoCountRefresher implements Runnable {

	private FeedCreateActivity activity;
	
	public FeedPhotoCountRefresher(FeedCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		FeedCreateActivity.getImageAdapter(activity).notifyDataSetChanged();
		if (FeedCreateActivity.getImagePaths(activity) != null) {
			FeedCreateActivity.getTipText(activity).setText(FeedCreateActivity.getImagePaths(activity).size() + "/4");
		} else {
			FeedCreateActivity.getTipText(activity).setText("0/4");
		}
	}

}
