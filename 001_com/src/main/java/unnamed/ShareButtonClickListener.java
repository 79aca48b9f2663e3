/*
 * Click listener for the share button that calls shareNews on the news activity, reached through
 * the installer's WebView client.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.tag.activity.NewsDetailWebViewActivity;

final class ShareButtonClickListener implements View.OnClickListener {
	private ShareButtonInstaller parent;
	
	ShareButtonClickListener(ShareButtonInstaller parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(View view) {
		NewsDetailWebViewActivity.shareNews(parent.client.activity);
	}
}
