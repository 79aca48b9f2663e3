/*
 * Runnable that sets the detail activity's title view to the title captured at construction,
 * reaching the activity through the given chrome client.
 */
package unnamed;

import com.evmebex.android.tag.activity.NewsDetailWebViewActivity;

final class NewsTitleUpdater implements Runnable {
	private NewsDetailChromeClient client;
	private String title;
	
	NewsTitleUpdater(NewsDetailChromeClient client, String title) {
		this.client = client;
		this.title = title;
	}
	
	@Override
	public final void run() {
		NewsDetailWebViewActivity.getTitleView(client.activity).setText(title);
	}
}
