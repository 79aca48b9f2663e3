/*
 * Opens the topic's item_h5 page in BaseGreenWebViewActivity under the webview_url extra, with the
 * same behaviour as TopicH5ClickListener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.core.parse.entity.base.games.V2TopicOtherInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

public final class TopicWebLinkListener implements View.OnClickListener {

	private V2TopicOtherInfo topicInfo ;
	private FeedTopicInfoActivity activity ;
	
	public TopicWebLinkListener(FeedTopicInfoActivity parent, V2TopicOtherInfo topinfo) {
		activity = parent ;
		topicInfo = topinfo ;
	}
	
	@Override
	public final void onClick(View v) {
		// A null or empty URL makes the click do nothing, but topicInfo itself must be non-null.
		if (!StringUtils.isEmptyOrNull(topicInfo.getItem_h5())){
			Intent intent = new Intent(activity, BaseGreenWebViewActivity.class) ;
			intent.putExtra("webview_url",topicInfo.getItem_h5()) ;
			activity.startActivity(intent);
		}
	}

}
