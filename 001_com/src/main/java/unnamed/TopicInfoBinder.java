/*
 * Runnable that fills the topic page header from the activity's current feed list entity. It sets
 * the title and the hot button's visibility, then binds the top info, the banner, the other topics
 * and the hot list. It also caches the entity's hot list in MyApplication.groupMoments under the
 * topic id. It does nothing when no entity has been stored yet.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class TopicInfoBinder implements Runnable {
	
	private FeedTopicInfoActivity activity ;
	
	public TopicInfoBinder(FeedTopicInfoActivity parent) {
		activity = parent ;
	}

	@Override
	public final void run() {
		if(FeedTopicInfoActivity.getFeedListEntity(activity) != null)
		{
			// An empty or null title leaves both the stored topic title and the title view
			// unchanged.
			if(!StringUtils.isEmptyOrNull(FeedTopicInfoActivity.getFeedListEntity(activity).getTitle()))
			{
				FeedTopicInfoActivity.setTopicTitle(activity, FeedTopicInfoActivity.getFeedListEntity(activity).getTitle());
				FeedTopicInfoActivity.getTitleView(activity).setText(FeedTopicInfoActivity.getFeedListEntity(activity).getTitle());
			}
			// Only a hotmore value of exactly 1 shows the hot button; 0 or any other value hides
			// it.
			if(FeedTopicInfoActivity.getFeedListEntity(activity).getHotmore() == 1)
			{
				FeedTopicInfoActivity.getHotButton(activity).setVisibility(View.VISIBLE);
			}else {
				FeedTopicInfoActivity.getHotButton(activity).setVisibility(View.GONE);
			}
			FeedTopicInfoActivity.bindTopicTop(activity, FeedTopicInfoActivity.getFeedListEntity(activity).getTopinfo());
			FeedTopicInfoActivity.bindBanner(activity, FeedTopicInfoActivity.getFeedListEntity(activity).getTopicinfo());
			FeedTopicInfoActivity.renderOtherTopics(activity, FeedTopicInfoActivity.getFeedListEntity(activity).getOtherinfo());
			FeedTopicInfoActivity.renderHotListOf(activity, FeedTopicInfoActivity.getFeedListEntity(activity).getHotlist()) ;
			MyApplication application = MyApplication.getInstance() ;
			String key = FeedTopicInfoActivity.getTopicId(activity);
			ArrayList<MomentItem> data = FeedTopicInfoActivity.getFeedListEntity(activity).getHotlist()  ;
			// The hot list is stored as returned, even if it is null. It is written under
			// momentLock and only for a non-empty topic id, and the map is created on first use.
			synchronized (application.momentLock) {
				if(!StringUtils.isEmptyOrNull(key)){
					if(MyApplication.groupMoments == null)MyApplication.groupMoments = new HashMap<>();
					MyApplication.groupMoments.put(key, data) ;
				}
			}
		}
	}
}
