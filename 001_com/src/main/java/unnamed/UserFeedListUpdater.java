/*
 * Applies a user feed-list response to the per-user list screen. It first ends both pull
 * animations. On the response path it clears the user's cached list for page 1, updates the header
 * from the user info, and appends the non-null feeds under the activity's list lock. It then
 * caches the list, stores it in the application's per-user map, and gives the adapter a copy. An
 * empty page shows the empty view or a toast, and a later page with no data rolls the page counter
 * back.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfoAndFeedList;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.activity.FeedListOfAssignUserActivity;

import java.util.ArrayList;
import java.util.HashMap;

final class UserFeedListUpdater implements Runnable {
	private FeedListRequestCallback host;
	/**
	 * Selects the response path when true. When false, only the page rollback at the end runs.
	 */
	private boolean refresh;
	/**
	 * Cast to V2UserInfoAndFeedList on the response path. A null value shows the empty view.
	 */
	private Object response;

	UserFeedListUpdater(FeedListRequestCallback callback, boolean z, Object obj) {
		this.host = callback;
		this.refresh = z;
		this.response = obj;
	}

	@Override
	public final void run() {
		// Both finish calls run first, so the pull layout stops animating on every outcome.
		FeedListOfAssignUserActivity.getPullLayout(this.host.activity).refreshFinish();
		FeedListOfAssignUserActivity.getPullLayout(this.host.activity).loadMoreFinish();
		if (this.refresh) {
			MyApplication application = MyApplication.getInstance();
			application.locked = false;
			ArrayList moments = MyApplication.getInstance()
					.getUserMoments(FeedListOfAssignUserActivity.getUserId(this.host.activity));
			// Page 1 starts from an empty list, so a first-page load replaces the user's cached
			// moments instead of adding to them.
			if (FeedListOfAssignUserActivity.getPage(this.host.activity) == 1) {
				synchronized (FeedListOfAssignUserActivity.getListLock(this.host.activity)) {
					moments.clear();
				}
			}
			V2UserInfoAndFeedList v2UserInfoAndFeedList = (V2UserInfoAndFeedList) this.response;
			// When the response is null, the list has already been cleared for page 1. The empty
			// view is shown and the method returns with no page rollback, even on later pages.
			if (v2UserInfoAndFeedList == null) {
				FeedListOfAssignUserActivity.showEmptyView(this.host.activity);
				return;
			}
			V2UserInfo userinfo = v2UserInfoAndFeedList.getUserinfo();
			if (userinfo != null) {
				FeedListOfAssignUserActivity.setAvatar(this.host.activity, userinfo.getAvatar());
				FeedListOfAssignUserActivity.setUsername(this.host.activity, userinfo.getUsername());
				FeedListOfAssignUserActivity.setBackgroundImage(this.host.activity, userinfo.getBackgroud_image());
				FeedListOfAssignUserActivity.updateHeader(this.host.activity);
			}
			ArrayList feedlist = v2UserInfoAndFeedList.getFeedlist();
			// The row count before appending, used below to scroll to the first new row.
			int size = moments.size();
			if (feedlist == null || feedlist.size() == 0) {
				if (FeedListOfAssignUserActivity.getPage(this.host.activity) == 1) {
					FeedListOfAssignUserActivity.showEmptyView(this.host.activity);
				} else {
					ToastUtil.show(this.host.activity, "\u6ca1\u6709\u66f4\u591a\u5566");
				}
				// Only pages after the first step the counter back; page 1 keeps its number.
				if (FeedListOfAssignUserActivity.getPage(this.host.activity) > 1) {
					FeedListOfAssignUserActivity.rollbackPage(this.host.activity);
					return;
				}
				return;
			}
			FeedListOfAssignUserActivity.hideEmptyView(this.host.activity);
			// Null entries are skipped. Each kept item is given the response's user info, which
			// may itself be null.
			synchronized (FeedListOfAssignUserActivity.getListLock(this.host.activity)) {
				for (int i = 0; i < feedlist.size(); i++) {
					if (feedlist.get(i) != null) {
						((MomentItem) feedlist.get(i)).setUserinfo(userinfo);
						moments.add(feedlist.get(i));
					}
				}
			}
			// Caching, the per-user map update and the adapter copy all run under the same list
			// lock. The map itself is also guarded by the application's moment lock.
			synchronized (FeedListOfAssignUserActivity.getListLock(this.host.activity)) {
				MyApplication.getInstance().cacheMomentList(moments);
				application = MyApplication.getInstance();
				String userId = FeedListOfAssignUserActivity.getUserId(this.host.activity);
				synchronized (application.momentLock) {
					if (!StringUtils.isEmptyOrNull(userId)) {
						if (MyApplication.topicMoments == null) {
							MyApplication.topicMoments = new HashMap<>();
						}
						// The map stores the live list, not a copy, so later appends to it show up
						// there too.
						MyApplication.topicMoments.put(userId, moments);
					}
				}
				// The adapter gets a shallow clone, so later edits to the shared list do not
				// change its rows until setData is called again.
				FeedListOfAssignUserActivity.getAdapter(this.host.activity).setData((ArrayList) moments.clone());
			}
			// This reads the callback's own refresh flag, not this runnable's field. When that
			// flag is set, the list scrolls to the top. Otherwise it selects size + 1: for
			// example, with 20 rows before appending, position 21 is selected.
			if (this.host.refresh) {
				FeedListOfAssignUserActivity.getListView(this.host.activity).setSelection(0);
				return;
			}
			FeedListOfAssignUserActivity.getListView(this.host.activity).setSelection(size + 1);
			return;
		}
		// When refresh is false, pages after the first roll the counter back and page 1 does
		// nothing more.
		if (FeedListOfAssignUserActivity.getPage(this.host.activity) > 1) {
			FeedListOfAssignUserActivity.rollbackPage(this.host.activity);
		}
	}
}
