/*
 * Volley result callback for one page of news comments, built with a flag telling a refresh apart
 * from a further page. On every result it first clears the activity's stored request and posts
 * message 2 to the UI handler. On success it stores the parsed V2NewsCommentEntity, replaces or
 * extends the activity's comment list, updates the page cursor and total count, and refreshes the
 * views on the UI thread. A response without an entity, or a failed request, calls
 * decrementPageIndex. All state is held by the activity and reached through its static accessors.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2NewsCommentEntity;
import com.evmebex.android.core.services.TagNewsCommentListService;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.tag.activity.NewsCommentListActivity;

import java.util.ArrayList;

public final class CommentRequestCallback implements IVolleyRequestResult {

    /**
     * True when this result answers a refresh; with page index 1 it decides whether held comments
     * are replaced or appended to.
     */
    private boolean refresh;
    final NewsCommentListActivity activity;

    public CommentRequestCallback(NewsCommentListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void onRequestSuccess(boolean bln, Object data, IVolleyRequestResult.ErrorMessage errorMessage) {
        // Runs before any outcome is checked, so the activity's stored request is null after
        // success and failure alike.
        NewsCommentListActivity.clearCommentListRequest(activity, (TagNewsCommentListService) null);
        if(NewsCommentListActivity.getUiHandler(activity) != null){
            // Posted before the success flag is read, so the handler receives message 2 on failure
            // as well.
            NewsCommentListActivity.getUiHandler(activity).obtainMessage(2).sendToTarget();
        }

        if (bln) {

            // A success flag with null data or data of another type takes the else branch below
            // and is handled like an empty page.
            if (data != null && data instanceof V2NewsCommentEntity) {

                NewsCommentListActivity.setNewsComment(activity, (V2NewsCommentEntity) data);

                // The list is emptied on a refresh or on page index 1, so page 1 clears even with
                // refresh false, while page 3 appends. A null list is replaced by a new empty one
                // instead of cleared.
                if (refresh || NewsCommentListActivity.getPageIndex(activity) == 1){
                    if (NewsCommentListActivity.getComments(activity) != null){
                        NewsCommentListActivity.getComments(activity).clear();
                    }else{
                        NewsCommentListActivity.setComments(activity, new ArrayList<FeedCommentEntity>());
                    }
                }
                if (NewsCommentListActivity.getNewsComment(activity) != null) {
                    NewsCommentListActivity.getComments(activity).addAll(NewsCommentListActivity.getNewsComment(activity).getList());
                    // The response timestamp becomes the page cursor as a decimal string, so 1500
                    // becomes "1500"; zero or a negative value keeps the previous cursor.
                    long tims = NewsCommentListActivity.getNewsComment(activity).getTimestamp();
                    if (tims > 0.0F) {
                        NewsCommentListActivity.setPageCursor(activity,String.valueOf(tims));
                    }
                    // The total is read from the first comment of this page, so an empty page
                    // keeps the previous total.
                    if(NewsCommentListActivity.getNewsComment(activity).getList().size() > 0){
                        NewsCommentListActivity.setTotalCommentCount(activity,NewsCommentListActivity.getNewsComment(activity).getList().get(0).getComments_total());
                    }
                }

                // Views may only be changed on the main thread, so the view work is posted through
                // runOnUiThread; the list data has already changed by the time it runs.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (NewsCommentListActivity.getCommentListView(activity) != null){
                            if (NewsCommentListActivity.getEmptyView(activity) != null){
                                NewsCommentListActivity.getEmptyView(activity).setVisibility(View.GONE);
                            }
                            NewsCommentListActivity.getCommentListView(activity).setVisibility(View.VISIBLE);
                        }

                        // The adapter is notified after the list and empty view are switched, so
                        // it redraws from the merged list.
                        NewsCommentListActivity.getCommentAdapter(activity).notifyDataSetChanged();

                        if (NewsCommentListActivity.getReplyHandler(activity) != null){
                            // Sent after notifyDataSetChanged, so whatever the reply handler does
                            // with message 1024 sees the updated adapter.
                            NewsCommentListActivity.getReplyHandler(activity).sendEmptyMessage(+1024);
                        }
                        if (NewsCommentListActivity.getCommentListView(activity) != null){
                            // Ends the list view's pull-to-refresh state on the success path.
                            NewsCommentListActivity.getCommentListView(activity).onRefreshComplete();
                        }
                    }
                });
            } else {
                // Without an entity, a refresh or page 1 empties the list and updates the views; a
                // later page leaves the list and views as they are.
                if(refresh || NewsCommentListActivity.getPageIndex(activity) == 1){
                    if (NewsCommentListActivity.getComments(activity) != null){
                        NewsCommentListActivity.getComments(activity).clear();
                    }else{
                        NewsCommentListActivity.setComments(activity,new ArrayList<FeedCommentEntity>());
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The check runs when the runnable executes, not when it is posted: no
                            // comments shows the empty view and hides the list, any comments do
                            // the reverse.
                            if(NewsCommentListActivity.getComments(activity) == null || NewsCommentListActivity.getComments(activity).size() == 0){
                                if (NewsCommentListActivity.getCommentListView(activity) != null){
                                    NewsCommentListActivity.getCommentListView(activity).setVisibility(View.GONE);
                                }
                                if (NewsCommentListActivity.getEmptyView(activity) != null) {
                                    NewsCommentListActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
                                }
                            }else{
                                if (NewsCommentListActivity.getEmptyView(activity) != null){
                                    NewsCommentListActivity.getEmptyView(activity).setVisibility(View.GONE);
                                }
                                if (NewsCommentListActivity.getCommentListView(activity) != null){
                                    NewsCommentListActivity.getCommentListView(activity).setVisibility(View.VISIBLE);
                                }
                            }

                            NewsCommentListActivity.getCommentAdapter(activity).notifyDataSetChanged();
                            if(NewsCommentListActivity.getCommentListView(activity) != null){
                                NewsCommentListActivity.getCommentListView(activity).onRefreshComplete();
                            }
                        }
                    });
                }

                // Called for every response without an entity, refresh and page 1 included,
                // whether or not the list was cleared above.
                NewsCommentListActivity.decrementPageIndex(activity);
                // The fixed toast appears only when comments are already held; with an empty list
                // the empty view is shown instead.
                if(NewsCommentListActivity.getComments(activity) != null && NewsCommentListActivity.getComments(activity).size() > 0){
                    ToastUtil.show(activity,"没有更多评论");
                }
            }
        } else {
            // A failed request only calls decrementPageIndex here; no list or view is touched
            // beyond message 2 posted above.
            NewsCommentListActivity.decrementPageIndex(activity);
        }
    }
}
