/*
 * Runs on the UI thread when a recommend-cache result arrives with its flag set. It messages the
 * recognize activity's handler, drops the cached recommend count and posts a refresh event.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.events.friends.EventRefreshRecommenNum;
import com.evmebex.android.main.activity.PossibleRecognizeActivity;

import de.greenrobot.event.EventBus;

final class ClearRecommendRedNumTask
  implements Runnable
{
  private RecommendCacheCallback owner;

  ClearRecommendRedNumTask(RecommendCacheCallback paramRecommendCacheCallback)
  {
    this.owner = paramRecommendCacheCallback;
  }

  @Override
  public final void run()
  {
    if (PossibleRecognizeActivity.getHandler(this.owner.activity) != null)
      PossibleRecognizeActivity.getHandlerRef(this.owner.activity).sendEmptyMessage(7);
    // The cache key is the fixed prefix followed by the current application user id, so only that
    // user's entry is deleted.
    CacheManager.getInstance().deleteCache("recommend_friend_red_num" + MyApplication.getInstance().getUserId2());
    EventBus.getDefault().post(new EventRefreshRecommenNum());
  }
}
