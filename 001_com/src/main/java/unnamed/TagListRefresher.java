/*
 * Wraps a reload of the tag list screen's tags in a Runnable so it can be posted or scheduled;
 * each run reloads once.
 */
package unnamed;

import com.evmebex.android.tag.activity.TagListActivity;

/**
 * 圈子列表刷新
 * 
 */
public final class TagListRefresher implements Runnable {
	/** 圈子列表Activity */
	private TagListActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 圈子列表Activity
	 */
	public TagListRefresher(TagListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		TagListActivity.reloadTags(activity);
	}
}
