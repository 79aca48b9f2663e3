/*
 * Handles one topic feed page response for the activity. On success it stores the feed list
 * entity, then either clears the item list for a refresh or appends to it for a further page. It
 * caches the merged list in MyApplication.tagMoments under the topic id and posts a
 * TopicFeedListUpdater to push the list to the adapter. Empty further pages, results of the wrong
 * type and failed requests all call getAndDecrementPage.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.services.entitys.TopicFeedListEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class TopicFeedListCallback implements IVolleyRequestResult {
	
	final FeedTopicInfoActivity activity ;
	/**
	 * True for a pull refresh that starts over and false for a further page; TopicFeedListUpdater
	 * also reads this flag to scroll back to the first row.
	 */
	final boolean clearExisting ;
	
	public TopicFeedListCallback(FeedTopicInfoActivity parent, boolean clear) {
		activity = parent ;
		clearExisting = clear ;
	}

	@Override
	public final void onRequestSuccess(boolean isSuccess, Object result,
			ErrorMessage errorMessage) {
		// Message 1 goes to the handler first, on every outcome, before any result is examined.
		if(FeedTopicInfoActivity.getHandler(activity) != null)FeedTopicInfoActivity.getHandler(activity).sendEmptyMessage(1);
		if(isSuccess)
		{
			MyApplication.getInstance().running = false ;
			if(result != null && result instanceof TopicFeedListEntity )
			{
				FeedTopicInfoActivity.setFeedListEntity(activity, (TopicFeedListEntity) result);
				ArrayList<MomentItem> feedlist = FeedTopicInfoActivity.getFeedListEntity(activity).getFeedlist() ;
				if(clearExisting)
				{
					FeedTopicInfoActivity.postRefresh(activity);
					if(FeedTopicInfoActivity.getFeedItems(activity) != null)FeedTopicInfoActivity.getFeedItems(activity).clear();
				}
				else {
					// When a further page comes back empty, the callback calls getAndDecrementPage
					// and shows the no-more toast if getPage is then above 0. Nothing is then
					// appended, cached or posted to the UI.
					if(feedlist == null || feedlist.size() == 0)
					{
						FeedTopicInfoActivity.getAndDecrementPage(activity);
						if(FeedTopicInfoActivity.getPage(activity) > 0)
						{
							ToastUtil.show(activity, "没有更多啦") ;
						}
						return ;
					}
				}
				if(FeedTopicInfoActivity.getFeedItems(activity) == null)FeedTopicInfoActivity.setFeedItems(activity, new ArrayList<MomentItem>());
				if(feedlist != null)FeedTopicInfoActivity.getFeedItems(activity).addAll(feedlist);
				MyApplication application = MyApplication.getInstance() ;
				String key = FeedTopicInfoActivity.getTopicId(activity);
				ArrayList<MomentItem> data = FeedTopicInfoActivity.getFeedItems(activity);
				// The cache map is created on first use under momentLock, and it is written only
				// when the topic id is non-empty.
				synchronized (application.momentLock) {
					if(!StringUtils.isEmptyOrNull(key)){
						if(MyApplication.tagMoments == null)MyApplication.tagMoments = new HashMap<>();
						MyApplication.tagMoments.put(key, data) ;
					}
				}
				activity.runOnUiThread(new TopicFeedListUpdater(this));
			}else {
				FeedTopicInfoActivity.getAndDecrementPage(activity);
				if(FeedTopicInfoActivity.getPage(activity) > 0)
				{
					ToastUtil.show(activity, "没有更多啦") ;
				}else {
					ToastUtil.show(activity, errorMessage.getErrorMsg());
				}
				
			}
		}else {
			ToastUtil.show(activity, errorMessage.getErrorMsg());
			FeedTopicInfoActivity.getAndDecrementPage(activity);
		}
	}

}
