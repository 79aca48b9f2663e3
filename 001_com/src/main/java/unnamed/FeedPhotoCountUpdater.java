/*
 * Refreshes the photo adapter and writes the photo count over a limit of four into the tip text,
 * so three paths show "3/4" and a null path list shows "0/4". Because it updates views, it has to
 * run on the UI thread.
 */
package unnamed;

import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * 更新图片数量和照片资源
 */
public final class FeedPhotoCountUpdater implements Runnable {

	private FeedCreateActivity activity;
	
	public FeedPhotoCountUpdater(FeedCreateActivity activity) {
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
