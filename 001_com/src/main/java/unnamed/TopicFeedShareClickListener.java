/*
 * Shares the topic of one moment item fixed at construction. When R.parseWebviewAction reports the
 * item's share URL as a SHARE action, the listener builds a ShareEntity from that URL and sets its
 * click type to 2 and its ext to the topic id. It then shares the entity through the activity and
 * submits a TopicActionLogger entry for the topic.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

public final class TopicFeedShareClickListener implements View.OnClickListener {

	private MomentItem item ;
	private FeedTopicInfoActivity activity ;
	
	public TopicFeedShareClickListener(FeedTopicInfoActivity parent, MomentItem imp) {
		activity = parent ;
		item = imp ;
	}
	
	@Override
	public final void onClick(View v) {
		// The topic id and the share URL must both be non-empty, and any action other than SHARE
		// also makes the click do nothing.
		if (item != null && item.getFeedinfo() != null && !StringUtils.isEmptyOrNull(item.getFeedinfo().getTopic_id()) && !StringUtils.isEmptyOrNull(item.getFeedinfo().getShareurl())) {
			AppConstants.WEBVIEW_ACTION action = R.parseWebviewAction(item.getFeedinfo().getShareurl()) ;
			if(action == AppConstants.WEBVIEW_ACTION.SHARE)
			{
				ShareEntity shareEntity = R.parseShareLink(item.getFeedinfo().getShareurl()) ;
				shareEntity.setClick_type(2) ;
				shareEntity.setExt(item.getFeedinfo().getTopic_id()) ;
				FeedTopicInfoActivity.shareToPlatform(activity, shareEntity);
				TopicActionLogger logger = new TopicActionLogger(activity) ;
				logger.setTopicId(item.getFeedinfo().getTopic_id());
				logger.submit() ;
			}
		}
	}

}
