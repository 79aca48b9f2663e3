/*
 * Sets the activity's hero-name view to a page title; TitleWebChromeClient posts it with
 * runOnUiThread, so the view changes on the UI thread.
 */
package unnamed;

import com.evmebex.android.profile.activity.MyGameInfoActivity;

final class TitleUpdater implements Runnable {
	TitleUpdater(TitleWebChromeClient owner, String title) {
		this.owner = owner;
		this.title = title;
	}

	private TitleWebChromeClient owner;
	private String title;
	@Override
	public final void run() {
		MyGameInfoActivity.getHeroNameView(owner.activity).setText(title);
	}
}
