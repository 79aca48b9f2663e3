package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.find.activity.MatchDataActivity;

/**
 * Opens the banner url in the web view, titled with the current match data title.
 */
final class MatchBannerClickListener implements View.OnClickListener {

	private MatchDataRenderRunnable renderer;
	private String url;

	MatchBannerClickListener(MatchDataRenderRunnable renderer, String url){
		this.renderer = renderer;
		this.url = url;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(renderer.activity, BaseGreenWebViewActivity.class);
        // The title is read when clicked, not when the banner was rendered.
        intent.putExtra("webview_title", MatchDataActivity.getMatchData(renderer.activity).getTitle());
        intent.putExtra("webview_url", url);
        renderer.activity.startActivity(intent);
	}

}
