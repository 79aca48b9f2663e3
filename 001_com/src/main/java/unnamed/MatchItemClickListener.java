package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.core.parse.entity.base.V2UniqueInfoAndMatchInfo;
import com.evmebex.android.core.utils.StringUtils;

/**
 * Opens the item url in the web view and records the item's event in RightCache.
 */
final class MatchItemClickListener implements View.OnClickListener {

	private MatchDataRenderRunnable renderer;
	private V2UniqueInfoAndMatchInfo info;

	MatchItemClickListener(MatchDataRenderRunnable renderer, V2UniqueInfoAndMatchInfo info){
		this.renderer = renderer;
		this.info = info;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(renderer.activity, BaseGreenWebViewActivity.class);
        intent.putExtra("webview_title", info.getTitle());
        intent.putExtra("webview_url", info.getUrl());
        renderer.activity.startActivity(intent);
        // Recording the event hides this item's badge the next time the list is rendered. An empty
        // event is not recorded.
        if (!StringUtils.isEmptyOrNull(info.getEvent())) {
            RightCache.getInstance().add(info.getEvent());
        }
	}

}
