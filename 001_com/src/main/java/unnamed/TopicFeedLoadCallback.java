/*
 * Applies a loaded page of a topic's hot feed to FeedTopicHotFragment. It always posts message 1,
 * which TopicHotHandler uses to end loading and the refresh animations. A success whose result is
 * a TopicFeedListEntity appends its items, clearing first on refresh and putting the topic info at
 * index 0, stores the full list under the topic id, caches the new items and schedules
 * TopicFeedUiUpdater on the UI thread. Any other result, or a failure, decrements the page
 * counter.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.services.entitys.TopicFeedListEntity;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.fragment.FeedTopicHotFragment;

import java.util.ArrayList;

public final class TopicFeedLoadCallback implements IVolleyRequestResult {

    /**
     * Package-visible so TopicFeedUiUpdater can read the fragment and the refresh flag.
     */
    final FeedTopicHotFragment fragment;
    final boolean isRefresh;

    public TopicFeedLoadCallback(FeedTopicHotFragment fragment,boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }


    @Override
    public final void onRequestSuccess(boolean isSuccess, Object result, IVolleyRequestResult.ErrorMessage errorMessage) {
        if (FeedTopicHotFragment.getHandler(fragment) != null) {
            FeedTopicHotFragment.getHandler(fragment).sendEmptyMessage(1);
        }
        if (isSuccess) {
            // A missing or wrong-type result counts as no more data: the page steps back, and a
            // toast shows only if the page is still above 0 and the fragment is attached.
            if (result == null || !(result instanceof TopicFeedListEntity)) {
                FeedTopicHotFragment.decreasePage(fragment);
                if (FeedTopicHotFragment.getPage(fragment) > 0 && fragment.getActivity() != null) {
                    ToastUtil.show(fragment.getActivity(), "没有更多啦");
                    return;
                }
                return;
            }
            TopicFeedListEntity topicFeedListEntity = (TopicFeedListEntity) result;
            ArrayList<MomentItem> feedlist = topicFeedListEntity.getFeedlist();
            if (isRefresh && FeedTopicHotFragment.getFeedList(fragment) != null) {
                FeedTopicHotFragment.getFeedList(fragment).clear();
            }
            // Creates the list when the fragment has none yet, so the adds below always have a
            // target.
            if (FeedTopicHotFragment.getFeedList(fragment) == null) {
                FeedTopicHotFragment.setFeedList(fragment, new ArrayList<>());
            }
            if (feedlist != null && feedlist.size() > 0) {
                FeedTopicHotFragment.getFeedList(fragment).addAll(feedlist);
            }
            // Topic info is inserted only on refresh, after the clear, so it stays the first row;
            // for example a refresh with 10 items yields 11 entries with the topic first.
            if (isRefresh && topicFeedListEntity.getTopicinfo() != null) {
                FeedTopicHotFragment.getFeedList(fragment).add(0, topicFeedListEntity.getTopicinfo());
            }
            MyApplication.getInstance().addTopicHotLists(FeedTopicHotFragment.getTopicId(fragment), FeedTopicHotFragment.getFeedList(fragment));
            // Only the new page is cached here, unlike the full list stored just above.
            MyApplication.getInstance().cacheMomentItems(feedlist);
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new TopicFeedUiUpdater(this));
            }
        } else {
            FeedTopicHotFragment.decreasePage(fragment);
        }
    }



}
