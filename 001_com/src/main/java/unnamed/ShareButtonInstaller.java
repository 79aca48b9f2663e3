/*
 * Runnable, posted to the UI thread from the SHOW_SHARE link handling in NewsDetailWebViewClient,
 * that attaches the click listener to the share_news image view, sets its icon and makes it
 * visible.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.R;

final class ShareButtonInstaller implements Runnable {
	final NewsDetailWebViewClient client;
	
	ShareButtonInstaller(NewsDetailWebViewClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		ImageView shareBtn = (ImageView) client.activity.findViewById(R.id.share_news);
		shareBtn.setOnClickListener(new ShareButtonClickListener(this));
		shareBtn.setImageResource(R.drawable.icon_share);
		shareBtn.setVisibility(View.VISIBLE);
	}
}
