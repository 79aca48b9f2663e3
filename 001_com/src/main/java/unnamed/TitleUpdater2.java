package unnamed;

import com.evmebex.android.tag.activity.NewsDetailWebViewActivity;

final class TitleUpdater2 implements Runnable {
	private NewsDetailChromeClient client;
	private String title;
	
	TitleUpdater2(NewsDetailChromeClient client, String title) {
		this.client = client;
		this.title = title;
	}
	
	@Override
	public final void run() {
		NewsDetailWebViewActivity.getTitleView(client.activity).setText(title);
	}
}
