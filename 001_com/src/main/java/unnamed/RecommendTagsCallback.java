/*
 * Handles the reply to a recommended-tags request made for the tag list screen. On success with a
 * list result, it opens the screen where recommended tags are shown for selecting and joining.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.RecommentTagsService;
import com.evmebex.android.main.activity.SelectAndJoinTagActivity;
import com.evmebex.android.tag.activity.TagListActivity;

import java.util.ArrayList;

public final class RecommendTagsCallback implements IVolleyRequestResult {
	/** Activity引用 */
	private TagListActivity activity;

	/**
	 * 获取推荐圈子数据回调构造函数
	 * 
	 * @param activity 对应Activity
	 */
	public RecommendTagsCallback(TagListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onRequestSuccess(boolean isSucceed, Object results, ErrorMessage errorMessage) {
		// 清除服务
		TagListActivity.clearRecommendService(activity, (RecommentTagsService) null);
		// This runs for success and failure alike: the activity's stored service is cleared first,
		// then message 7 goes to the refresh handler if the activity has a handler.
		if (TagListActivity.getHandler(activity) != null) {
			TagListActivity.getRefreshHandler(activity).sendEmptyMessage(7);
		}
		// The whole list is passed as a Serializable extra under recommend_tag; a failed request
		// or a result that is not an ArrayList opens nothing.
		if (isSucceed && results != null && results instanceof ArrayList) {
			ArrayList tags = (ArrayList) results;
			Intent intent = new Intent(activity, SelectAndJoinTagActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("recommend_tag", tags);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
