/*
 * A runnable that sets the like icon and the colour of the like-count text from a like state given
 * at construction. It does nothing while the icon view is absent.
 */
package unnamed;

import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class LikeStateUpdater implements Runnable {
	private FeedDetailActivity activity;
	private int liked;

	public LikeStateUpdater(FeedDetailActivity feedDetailActivity, int i) {
		this.activity = feedDetailActivity;
		this.liked = i;
	}

	@Override
	public final void run() {
		if (FeedDetailActivity.getLikeIcon(this.activity) != null) {
			// Only 0 selects the first icon and colour. Any other value, including negatives,
			// selects the second icon and colour.
			if (this.liked == 0) {
				FeedDetailActivity.getLikeIcon(this.activity).setImageResource(2130837798);
				FeedDetailActivity.getLikeCountText(this.activity)
						.setTextColor(this.activity.getResources().getColor(2131099682));
				return;
			}
			FeedDetailActivity.getLikeIcon(this.activity).setImageResource(2130837799);
			FeedDetailActivity.getLikeCountText(this.activity)
					.setTextColor(this.activity.getResources().getColor(2131099686));
		}
	}
}
