package unnamed;

import com.evmebex.android.main.activity.TagListActivity;

/**
 * Reloads the tag list of TagListActivity on the UI thread.
 */
public final class TagListRefreshTask implements Runnable {
	private TagListActivity activity;

	public TagListRefreshTask(TagListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		TagListActivity.refreshTags(activity);
	}
}
