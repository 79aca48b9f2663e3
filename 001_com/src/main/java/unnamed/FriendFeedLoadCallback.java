/*
 * Merges a page of friend-feed items into a BaseFeedFriendFragment after a load request. It first
 * clears the loading flag and ends the refresh layout's refresh and load-more animations, then
 * stops unless the fragment's activity is alive. On success a refresh empties the feed list and
 * gives the shared moment index a new map; a non-empty page is appended, cached, saved under the
 * fragment's feed type and scrolled to, while an empty page signals the empty or no-more state and
 * steps the page counter back. The fragment's feed lock guards the list while it is cleared and
 * filled.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.moments.EventFriendNewFeed;
import com.evmebex.android.moments.fragment.BaseFeedFriendFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public final class FriendFeedLoadCallback implements IVolleyRequestResult {

    private BaseFeedFriendFragment fragment;
    /**
     * When true the list is emptied before the page is added and the view scrolls to the top; when
     * false items are appended and the view moves to the first new row.
     */
    private boolean isRefresh;

    public FriendFeedLoadCallback(BaseFeedFriendFragment fragment,boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onRequestSuccess(boolean isSuccess, Object result, IVolleyRequestResult.ErrorMessage errorMessage) {
        int size;
        BaseFeedFriendFragment.setLoading(fragment, false);
        BaseFeedFriendFragment.setLoading(fragment, false);
        // Both animations are ended on every reply, since either a refresh or a load-more may have
        // started the request.
        if (BaseFeedFriendFragment.getRefreshLayout(fragment) != null) {
            BaseFeedFriendFragment.getRefreshLayout(fragment).finishRefresh();
            BaseFeedFriendFragment.getRefreshLayout(fragment).finishLoadMore();
        }
        MyApplication.getInstance();
        // A detached or finished fragment skips all list and page changes, though the loading flag
        // and animations were already reset above.
        if (MyApplication.isActivityAlive(fragment.getActivity())) {
            if (isSuccess) {
                EventBus.getDefault().post(new EventFriendNewFeed());
                if (isRefresh) {
                    // The feed lock is taken first and momentLock inside it.
                    synchronized (BaseFeedFriendFragment.getFeedLock(fragment)) {
                        BaseFeedFriendFragment.getFeedList(fragment).clear();
                        synchronized (MyApplication.getInstance().momentLock) {
                            // The index is replaced only when it already exists; a null index
                            // stays null.
                            if (MyApplication.momentIndex != null) {
                                MyApplication.momentIndex = new HashMap<>();
                            }
                        }
                    }
                }
                // A null result takes the empty-page branch below.
                ArrayList feedItems = (ArrayList) result;
                if (!(feedItems == null || feedItems.size() == 0)) {
                    // Message 4 is posted before the items are added, message 2 after.
                    if (BaseFeedFriendFragment.getHandler(fragment) != null) {
                        BaseFeedFriendFragment.getHandler(fragment).sendEmptyMessage(4);
                    }
                    // The old size is read before adding, so it marks where the new page starts;
                    // for example 20 old items select position 21 on load-more.
                    if (BaseFeedFriendFragment.getFeedList(fragment) != null) {
                        size = BaseFeedFriendFragment.getFeedList(fragment).size();
                    } else {
                        size = 0;
                    }
                    synchronized (BaseFeedFriendFragment.getFeedLock(fragment)) {
                        BaseFeedFriendFragment.getFeedList(fragment).addAll(feedItems);
                        // The whole list is cached and saved, not only the new page.
                        MyApplication.getInstance().cacheMomentItems(BaseFeedFriendFragment.getFeedList(fragment));
                        // Feed types 3, 2 and 4 each have their own saved copy; any other type is
                        // only passed to cacheMomentItems.
                        if (BaseFeedFriendFragment.getFeedType(fragment) == 3) {
                            MyApplication.getInstance().saveTypeThreeFeeds(BaseFeedFriendFragment.getFeedList(fragment));
                        } else if (BaseFeedFriendFragment.getFeedType(fragment) == 2) {
                            MyApplication.getInstance().saveTypeTwoFeeds(BaseFeedFriendFragment.getFeedList(fragment));
                        } else if (BaseFeedFriendFragment.getFeedType(fragment) == 4) {
                            MyApplication.getInstance().saveTypeFourFeeds(BaseFeedFriendFragment.getFeedList(fragment));
                        }
                        if (BaseFeedFriendFragment.getHandler(fragment) != null) {
                            BaseFeedFriendFragment.getHandler(fragment).sendEmptyMessage(2);
                        }
                    }
                    if (isRefresh) {
                        BaseFeedFriendFragment.getListView(fragment).setSelection(0);
                    } else {
                        BaseFeedFriendFragment.getListView(fragment).setSelection(size + 1);
                    }
                } else {
                    // An empty first page posts message 3; an empty later page shows a toast
                    // instead.
                    if (BaseFeedFriendFragment.getPage(fragment) == 1) {
                        if (BaseFeedFriendFragment.getHandler(fragment) != null) {
                            BaseFeedFriendFragment.getHandler(fragment).sendEmptyMessage(3);
                        }
                    } else {
                        ToastUtil.show(fragment.getActivity(), "没有更多啦");
                    }
                    // The counter is decremented only from above 1, so this path never takes it
                    // below 1.
                    if (BaseFeedFriendFragment.getPage(fragment) > 1) {
                        BaseFeedFriendFragment.decreasePage(fragment);
                    }
                    if (feedItems != null && feedItems.size() > 0) {
                        for (int index = feedItems.size() - 1; index >= 0; index--) {
                            MomentItem momentItem = (MomentItem) feedItems.get(index);
                            // Only items whose feed info has item type 3 and a non-empty id are
                            // removed, walking from the last item to the first.
                            if (!(momentItem == null || momentItem.getFeedinfo() == null || momentItem.getFeedinfo().getItem_type() != 3 || StringUtils.isEmptyOrNull(momentItem.getFeedinfo().getId()))) {
                                LocalFeedRemover remover = new LocalFeedRemover(MyApplication.getInstance().getApplicationContext());
                                remover.setFeedId(momentItem.getFeedinfo().getId());
                                remover.remove();
                            }
                        }
                    }
                    // Saves the current list again under its feed type, after any local removals.
                    if (BaseFeedFriendFragment.getFeedType(fragment) == 3) {
                        MyApplication.getInstance().saveTypeThreeFeeds(BaseFeedFriendFragment.getFeedList(fragment));
                    } else if (BaseFeedFriendFragment.getFeedType(fragment) == 2) {
                        MyApplication.getInstance().saveTypeTwoFeeds(BaseFeedFriendFragment.getFeedList(fragment));
                    } else if (BaseFeedFriendFragment.getFeedType(fragment) == 4) {
                        MyApplication.getInstance().saveTypeFourFeeds(BaseFeedFriendFragment.getFeedList(fragment));
                    }
                }
            } else if (BaseFeedFriendFragment.getPage(fragment) > 1) {
                BaseFeedFriendFragment.decreasePage(fragment);
            }
        }
    }

}
